package com.melleto.poslinklib.responses;

import com.melleto.poslinklib.base.BaseResponse;
import com.pax.poslink.PaymentResponse;

/**
 * The transaction response returned once the transaction was processed
 */
public class TransactionResponse extends BaseResponse<PaymentResponse> {

    /**
     * response may be null; the data part of the output is then an empty object.
     */
    public TransactionResponse(Code code, String message, PaymentResponse response) {
        super(code, message, response);
    }

    @Override
    public Code getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public PaymentResponse getResponse() {
        return response;
    }

    /**
     * This returns only the data object, without code or message.
     */
    @Override
    public String getResponseString() {
        return convertResponseToString();
    }

    /**
     * This overrides Object.toString even without the annotation. code must be non-null. The data
     * part is the same text that getResponseString returns.
     */
    public String toString() {
        return "{ \"code\":" + code.getValue() + " " +
                ",\"message\":\"" + message + "\" " +
                ",\"data\":" + convertResponseToString() + " " +
                "}";
    }

    /**
     * This builds one JSON-like object by plain concatenation. Every value is wrapped in quotes,
     * numbers included, and is inserted without escaping. A value that itself holds a quote or
     * backslash, such as track, signature or extended data, is copied unchanged. A null leaf field
     * becomes the four letters null inside quotes, so a reader cannot tell it apart from a field
     * holding the text null. As an example, a field holding 100 renders as "100", and a null field
     * as "null".
     */
    private String convertResponseToString() {
        // Only the top-level response is checked for null.
        if (response == null) return "{}";
        return "{" +
                "\"ResultCode\":" + "\"" + response.ResultCode + "\"" +
                ",\"ResultTxt\":" + "\"" + response.ResultTxt + "\"" +
                ",\"AuthCode\":" + "\"" + response.AuthCode + "\"" +
                ",\"ApprovedAmount\":" + "\"" + response.ApprovedAmount + "\"" +
                ",\"AvsResponse\":" + "\"" + response.AvsResponse + "\"" +
                ",\"BogusAccountNum\":" + "\"" + response.BogusAccountNum + "\"" +
                ",\"CardType\":" + "\"" + response.CardType + "\"" +
                ",\"CvResponse\":" + "\"" + response.CvResponse + "\"" +
                ",\"HostCode\":" + "\"" + response.HostCode + "\"" +
                ",\"HostResponse\":" + "\"" + response.HostResponse + "\"" +
                ",\"Message\":" + "\"" + response.Message + "\"" +
                ",\"RefNum\":" + "\"" + response.RefNum + "\"" +
                ",\"RemainingBalance\":" + "\"" + response.RemainingBalance + "\"" +
                ",\"ExtraBalance\":" + "\"" + response.ExtraBalance + "\"" +
                ",\"RequestedAmount\":" + "\"" + response.RequestedAmount + "\"" +
                ",\"Timestamp\":" + "\"" + response.Timestamp + "\"" +
                ",\"SigFileName\":" + "\"" + response.SigFileName + "\"" +
                ",\"SignData\":" + "\"" + response.SignData + "\"" +
                ",\"CardInfo\": {" +
                "\"CardBin\":" + "\"" + response.CardInfo.CardBin + "\"" +
                ",\"NewCardBin\":" + "\"" + response.CardInfo.NewCardBin + "\"" +
                ",\"ProgramType\":" + "\"" + response.CardInfo.ProgramType + "\"" +
                "}" +


                ",\"PaymentTransInfo\": {" +
                "\"DiscountAmount\":" + "\"" + response.PaymentTransInfo.DiscountAmount + "\"" +
                ",\"ChargedAmount\":" + "\"" + response.PaymentTransInfo.ChargedAmount + "\"" +
                ",\"SignatureStatus\":" + "\"" + response.PaymentTransInfo.SignatureStatus + "\"" +
                ",\"Fps\":" + "\"" + response.PaymentTransInfo.Fps + "\"" +
                ",\"FpsSignature\":" + "\"" + response.PaymentTransInfo.FpsSignature + "\"" +
                ",\"FpsReceipt\":" + "\"" + response.PaymentTransInfo.FpsReceipt + "\"" +
                ",\"OrigTip\":" + "\"" + response.PaymentTransInfo.OrigTip + "\"" +
                ",\"EdcType\":" + "\"" + response.PaymentTransInfo.EdcType + "\"" +
                ",\"token\":" + "\"" + response.PaymentTransInfo.Token + "\"" +
                ",\"HRef\":" + "\"" + response.PaymentTransInfo.HRef + "\"" +
                ",\"SN\":" + "\"" + response.PaymentTransInfo.SN + "\"" +
                ",\"PrintLine1\":" + "\"" + response.PaymentTransInfo.PrintLine1 + "\"" +
                ",\"PrintLine2\":" + "\"" + response.PaymentTransInfo.PrintLine2 + "\"" +
                ",\"PrintLine3\":" + "\"" + response.PaymentTransInfo.PrintLine3 + "\"" +
                ",\"PrintLine4\":" + "\"" + response.PaymentTransInfo.PrintLine4 + "\"" +
                ",\"PrintLine5\":" + "\"" + response.PaymentTransInfo.PrintLine5 + "\"" +
                ",\"SettlementDate\":" + "\"" + response.PaymentTransInfo.SettlementDate + "\"" +
                ",\"HostEchoData\":" + "\"" + response.PaymentTransInfo.HostEchoData + "\"" +
                ",\"PinStatusNum\":" + "\"" + response.PaymentTransInfo.PinStatusNum + "\"" +
                ",\"EwicBenefitExpd\":" + "\"" + response.PaymentTransInfo.EwicBenefitExpd + "\"" +
                ",\"EwicBalance\":" + "\"" + response.PaymentTransInfo.EwicBalance + "\"" +
                ",\"EwicDetail\":" + "\"" + response.PaymentTransInfo.EwicDetail + "\"" +
                ",\"ValidationCode\":" + "\"" + response.PaymentTransInfo.ValidationCode + "\"" +
                ",\"UserLanguageStatus\":" + "\"" + response.PaymentTransInfo.UserLanguageStatus + "\"" +
                ",\"ReverseAmount\":" + "\"" + response.PaymentTransInfo.ReverseAmount + "\"" +
                ",\"ReversalStatus\":" + "\"" + response.PaymentTransInfo.ReversalStatus + "\"" +
                ",\"TokenSerialNum\":" + "\"" + response.PaymentTransInfo.TokenSerialNum + "\"" +
                ",\"GlobalUid\":" + "\"" + response.PaymentTransInfo.GlobalUid + "\"" +

                "}" +

                ",\"TransactionIntegrityClass\":" + "\"" + response.TransactionIntegrityClass + "\"" +
                ",\"GiftCardType\":" + "\"" + response.GiftCardType + "\"" +
                ",\"DebitAccountType\":" + "\"" + response.DebitAccountType + "\"" +
                ",\"TransactionRemainingAmount\":" + "\"" + response.TransactionRemainingAmount + "\"" +
                ",\"GatewayTransactionID\":" + "\"" + response.GatewayTransactionID + "\"" +
                ",\"HostDetailedMessage\":" + "\"" + response.HostDetailedMessage + "\"" +
                ",\"RetrievalReferenceNumber\":" + "\"" + response.RetrievalReferenceNumber + "\"" +
                ",\"EDCType\":" + "\"" + response.EDCType + "\"" +
                ",\"MaskedPAN\":" + "\"" + response.MaskedPAN + "\"" +

                ",\"Track1Data\":" + "\"" + response.Track1Data + "\"" +
                ",\"Track2Data\":" + "\"" + response.Track2Data + "\"" +
                ",\"Track3Data\":" + "\"" + response.Track3Data + "\"" +
                ",\"PaymentService2000\":" + "\"" + response.PaymentService2000 + "\"" +
                ",\"AuthorizationResponse\":" + "\"" + response.AuthorizationResponse + "\"" +
                ",\"IssuerResponseCode\":" + "\"" + response.IssuerResponseCode + "\"" +


                ",\"AddlRspData\": { " +

                "\"ACI\":" + "\"" + response.AddlRspData.ACI + "\"" +
                ",\"TransID\":" + "\"" + response.AddlRspData.TransID + "\"" +
                ",\"CardLevelResult\":" + "\"" + response.AddlRspData.CardLevelResult + "\"" +
                ",\"SourceReasonCode\":" + "\"" + response.AddlRspData.SourceReasonCode + "\"" +
                ",\"BankNetData\":" + "\"" + response.AddlRspData.BankNetData + "\"" +
                ",\"POSEntryModeChg\":" + "\"" + response.AddlRspData.POSEntryModeChg + "\"" +
                ",\"TranEditErrCode\":" + "\"" + response.AddlRspData.TranEditErrCode + "\"" +
                ",\"DiscProcCode\":" + "\"" + response.AddlRspData.DiscProcCode + "\"" +
                ",\"DiscPOSEntry\":" + "\"" + response.AddlRspData.DiscPOSEntry + "\"" +
                ",\"DiscRespCode\":" + "\"" + response.AddlRspData.DiscRespCode + "\"" +
                ",\"POSData\":" + "\"" + response.AddlRspData.POSData + "\"" +
                ",\"DiscTransQualifier\":" + "\"" + response.AddlRspData.DiscTransQualifier + "\"" +
                ",\"DiscNRID\":" + "\"" + response.AddlRspData.DiscNRID + "\"" +
                ",\"TrnmsnDateTime\":" + "\"" + response.AddlRspData.TrnmsnDateTime + "\"" +
                ",\"OrigSTAN\":" + "\"" + response.AddlRspData.OrigSTAN + "\"" +
                ",\"CVVErrorCode\":" + "\"" + response.AddlRspData.CVVErrorCode + "\"" +
                ",\"XCodeResp\":" + "\"" + response.AddlRspData.XCodeResp + "\"" +
                ",\"AthNtwkID\":" + "\"" + response.AddlRspData.AthNtwkID + "\"" +
                ",\"TermEntryCapablt\":" + "\"" + response.AddlRspData.TermEntryCapablt + "\"" +
                ",\"POSEntryMode\":" + "\"" + response.AddlRspData.POSEntryMode + "\"" +
                ",\"ServCode\":" + "\"" + response.AddlRspData.ServCode + "\"" +
                ",\"SpendQInd\":" + "\"" + response.AddlRspData.SpendQInd + "\"" +
                ",\"WltID\":" + "\"" + response.AddlRspData.WltID + "\"" +
                ",\"LocalDateTime\":" + "\"" + response.AddlRspData.LocalDateTime + "\"" +
                ",\"EMVTags\":" + "\"" + response.AddlRspData.EMVTags + "\"" +

                "}" +

                ",\"ExtData\":" + "\"" + response.ExtData + "\"" +


                ",\"Restaurant\": { " +
                "\"TableNumber\":" + "\"" + response.Restaurant.TableNumber + "\"" +
                ",\"GuestNumber\":" + "\"" + response.Restaurant.GuestNumber + "\"" +
                ",\"TicketNumber\":" + "\"" + response.Restaurant.TicketNumber + "\"" +
                "}" +

                ",\"Multi-Merchant\": { " +
                "\"Id\":" + "\"" + response.MultiMerchant.Id + "\"" +
                ",\"Name\":" + "\"" + response.MultiMerchant.Name + "\"" +
                "}" +

                ",\"PaymentEmvTag\": { " +
                "\"TC\":" + "\"" + response.PaymentEmvTag.Tc + "\"" +
                ",\"TVR\":" + "\"" + response.PaymentEmvTag.Tvr + "\"" +
                ",\"AID\":" + "\"" + response.PaymentEmvTag.Aid + "\"" +
                ",\"TSI\":" + "\"" + response.PaymentEmvTag.Tsi + "\"" +
                ",\"ATC\":" + "\"" + response.PaymentEmvTag.Atc + "\"" +
                ",\"APPLAB\":" + "\"" + response.PaymentEmvTag.AppLabel + "\"" +
                ",\"APPPN\":" + "\"" + response.PaymentEmvTag.AppPreferName + "\"" +
                ",\"IAD\":" + "\"" + response.PaymentEmvTag.Iad + "\"" +
                ",\"ARC\":" + "\"" + response.PaymentEmvTag.Arc + "\"" +
                ",\"CID\":" + "\"" + response.PaymentEmvTag.Cid + "\"" +
                ",\"CVM\":" + "\"" + response.PaymentEmvTag.Cvm + "\"" +
                ",\"AC\":" + "\"" + response.PaymentEmvTag.Ac + "\"" +
                ",\"AIP\":" + "\"" + response.PaymentEmvTag.Aip + "\"" +
                ",\"AVN\":" + "\"" + response.PaymentEmvTag.Avn + "\"" +
                ",\"IssuerAuthData\":" + "\"" + response.PaymentEmvTag.IssuerAuthData + "\"" +
                ",\"CDOL2\":" + "\"" + response.PaymentEmvTag.Cdol2 + "\"" +
                ",\"HRED\":" + "\"" + response.PaymentEmvTag.Hred + "\"" +
                ",\"TacDefault\":" + "\"" + response.PaymentEmvTag.TacDefault + "\"" +
                ",\"TacDenial\":" + "\"" + response.PaymentEmvTag.TacDenial + "\"" +
                ",\"TacOnline\":" + "\"" + response.PaymentEmvTag.TacOnline + "\"" +
                ",\"IacDefault\":" + "\"" + response.PaymentEmvTag.IacDefault + "\"" +
                ",\"IacDenial\":" + "\"" + response.PaymentEmvTag.IacDenial + "\"" +
                ",\"IacOnline\":" + "\"" + response.PaymentEmvTag.IacOnline + "\"" +
                ",\"AUC\":" + "\"" + response.PaymentEmvTag.Auc + "\"" +
                ",\"ARQC\":" + "\"" + response.PaymentEmvTag.Arqc + "\"" +
                "}" +

                ",\"FleetCard\": { " +
                "\"Odometer\":" + "\"" + response.FleetCard.Odometer + "\"" +
                ",\"VehicleNumber\":" + "\"" + response.FleetCard.VehicleNumber + "\"" +
                ",\"JobNumber\":" + "\"" + response.FleetCard.JobNumber + "\"" +
                ",\"DriverId\":" + "\"" + response.FleetCard.DriverId + "\"" +
                ",\"EmployeeNumber\":" + "\"" + response.FleetCard.EmployeeNumber + "\"" +
                ",\"LicenseNumber\":" + "\"" + response.FleetCard.LicenseNumber + "\"" +
                ",\"JobId\":" + "\"" + response.FleetCard.JobId + "\"" +
                ",\"DepartmentNumber\":" + "\"" + response.FleetCard.DepartmentNumber + "\"" +
                ",\"CustomerData\":" + "\"" + response.FleetCard.CustomerData + "\"" +
                ",\"UserId\":" + "\"" + response.FleetCard.UserId + "\"" +
                ",\"VehicleId\":" + "\"" + response.FleetCard.VehicleId + "\"" +
                "}" +

                "}";
    }
}
