/*
 * Wraps a poslink PaymentResponse together with a result code and a message, and renders the whole
 * result as JSON text. The constructor hands all three values to the base class, and the getters
 * read those inherited fields straight back. Both toString and getResponseString go through
 * convertResponseToString, which flattens the payment fields and seven nested groups into one
 * object. toString then places that object under a data key next to the code and message. Nothing
 * is cached, so each call rebuilds the text from the response object's current field values.
 */
package com.melleto.poslinklib.responses;

import com.melleto.poslinklib.base.BaseResponse;
import com.pax.poslink.PaymentResponse;

/**
 * The transaction response returned once the transaction was processed
 */
public class TransactionResponse extends BaseResponse<PaymentResponse> {

    /**
     * None of the three arguments is checked here. A null response is accepted and later renders
     * as an empty object. A null code, however, makes toString throw a NullPointerException when
     * it calls code.getValue(), so toString needs a code to work.
     */
    public TransactionResponse(Code code, String message, PaymentResponse response) {
        // Storage is left to the base class; the overrides below read its code, message and
        // response fields by name.
        super(code, message, response);
    }

    /**
     * Returns the code given to the constructor unchanged. This getter hands back the object
     * itself, while toString writes its getValue() result unquoted.
     */
    @Override
    public Code getCode() {
        return code;
    }

    /**
     * Returns the message exactly as stored. Only toString passes it through quote, so a caller of
     * this getter gets the unescaped text and may receive null.
     */
    @Override
    public String getMessage() {
        return message;
    }

    /**
     * Returns the object held in the response field, the same one convertResponseToString reads.
     * Changes a caller makes to its fields therefore appear in later getResponseString and
     * toString output. The result may be null.
     */
    @Override
    public PaymentResponse getResponse() {
        return response;
    }

    /**
     * Gives only the payment object, without the code and message wrapper that toString adds. With
     * a null response the result is the two characters {}.
     */
    @Override
    public String getResponseString() {
        // Delegates to the same builder toString uses, so for the same response state the data
        // part of toString and this string always match.
        return convertResponseToString();
    }

    public String toString() {
        // code.getValue() is concatenated without quotes, so the code appears in its plain string
        // form. This is also the first dereference, so a null code fails here before any payment
        // field is read.
        return "{ \"code\":" + code.getValue() + " " +
                ",\"message\":" + quote(message) + " " +
                ",\"data\":" + convertResponseToString() + " " +
                "}";
    }

    /**
     * This builds one JSON object by plain concatenation. Every value is a JSON string, numbers
     * included, escaped by quote. A null leaf field becomes the four letters null inside quotes,
     * so a reader cannot tell it apart from a field holding the text null. As an example, a field
     * holding 100 renders as "100", and a null field as "null".
     */
    private String convertResponseToString() {
        // A null payment response short-circuits to an empty object, so toString and
        // getResponseString still return a complete object instead of dereferencing null in the
        // long expression below. For example, a response built with a null PaymentResponse gives
        // {} here.
        if (response == null) return "{}";
        // The key order is fixed by this expression. The top-level fields come first, then the
        // nested objects CardInfo, PaymentTransInfo, AddlRspData, Restaurant, Multi-Merchant,
        // PaymentEmvTag and FleetCard, interleaved with the remaining flat fields. Several keys
        // differ from the field they read, such as token from Token, Multi-Merchant from
        // MultiMerchant, APPLAB from AppLabel and APPPN from AppPreferName, so changing a key
        // string here changes what readers see. Only the response itself is null-checked. Each
        // nested group is dereferenced directly, so all seven must be non-null or building the
        // string throws a NullPointerException.
        return "{" +
                "\"ResultCode\":" + quote(response.ResultCode) +
                ",\"ResultTxt\":" + quote(response.ResultTxt) +
                ",\"AuthCode\":" + quote(response.AuthCode) +
                ",\"ApprovedAmount\":" + quote(response.ApprovedAmount) +
                ",\"AvsResponse\":" + quote(response.AvsResponse) +
                ",\"BogusAccountNum\":" + quote(response.BogusAccountNum) +
                ",\"CardType\":" + quote(response.CardType) +
                ",\"CvResponse\":" + quote(response.CvResponse) +
                ",\"HostCode\":" + quote(response.HostCode) +
                ",\"HostResponse\":" + quote(response.HostResponse) +
                ",\"Message\":" + quote(response.Message) +
                ",\"RefNum\":" + quote(response.RefNum) +
                ",\"RemainingBalance\":" + quote(response.RemainingBalance) +
                ",\"ExtraBalance\":" + quote(response.ExtraBalance) +
                ",\"RequestedAmount\":" + quote(response.RequestedAmount) +
                ",\"Timestamp\":" + quote(response.Timestamp) +
                ",\"SigFileName\":" + quote(response.SigFileName) +
                ",\"SignData\":" + quote(response.SignData) +
                ",\"CardInfo\": {" +
                "\"CardBin\":" + quote(response.CardInfo.CardBin) +
                ",\"NewCardBin\":" + quote(response.CardInfo.NewCardBin) +
                ",\"ProgramType\":" + quote(response.CardInfo.ProgramType) +
                "}" +


                ",\"PaymentTransInfo\": {" +
                "\"DiscountAmount\":" + quote(response.PaymentTransInfo.DiscountAmount) +
                ",\"ChargedAmount\":" + quote(response.PaymentTransInfo.ChargedAmount) +
                ",\"SignatureStatus\":" + quote(response.PaymentTransInfo.SignatureStatus) +
                ",\"Fps\":" + quote(response.PaymentTransInfo.Fps) +
                ",\"FpsSignature\":" + quote(response.PaymentTransInfo.FpsSignature) +
                ",\"FpsReceipt\":" + quote(response.PaymentTransInfo.FpsReceipt) +
                ",\"OrigTip\":" + quote(response.PaymentTransInfo.OrigTip) +
                ",\"EdcType\":" + quote(response.PaymentTransInfo.EdcType) +
                ",\"token\":" + quote(response.PaymentTransInfo.Token) +
                ",\"HRef\":" + quote(response.PaymentTransInfo.HRef) +
                ",\"SN\":" + quote(response.PaymentTransInfo.SN) +
                ",\"PrintLine1\":" + quote(response.PaymentTransInfo.PrintLine1) +
                ",\"PrintLine2\":" + quote(response.PaymentTransInfo.PrintLine2) +
                ",\"PrintLine3\":" + quote(response.PaymentTransInfo.PrintLine3) +
                ",\"PrintLine4\":" + quote(response.PaymentTransInfo.PrintLine4) +
                ",\"PrintLine5\":" + quote(response.PaymentTransInfo.PrintLine5) +
                ",\"SettlementDate\":" + quote(response.PaymentTransInfo.SettlementDate) +
                ",\"HostEchoData\":" + quote(response.PaymentTransInfo.HostEchoData) +
                ",\"PinStatusNum\":" + quote(response.PaymentTransInfo.PinStatusNum) +
                ",\"EwicBenefitExpd\":" + quote(response.PaymentTransInfo.EwicBenefitExpd) +
                ",\"EwicBalance\":" + quote(response.PaymentTransInfo.EwicBalance) +
                ",\"EwicDetail\":" + quote(response.PaymentTransInfo.EwicDetail) +
                ",\"ValidationCode\":" + quote(response.PaymentTransInfo.ValidationCode) +
                ",\"UserLanguageStatus\":" + quote(response.PaymentTransInfo.UserLanguageStatus) +
                ",\"ReverseAmount\":" + quote(response.PaymentTransInfo.ReverseAmount) +
                ",\"ReversalStatus\":" + quote(response.PaymentTransInfo.ReversalStatus) +
                ",\"TokenSerialNum\":" + quote(response.PaymentTransInfo.TokenSerialNum) +
                ",\"GlobalUid\":" + quote(response.PaymentTransInfo.GlobalUid) +

                "}" +

                ",\"TransactionIntegrityClass\":" + quote(response.TransactionIntegrityClass) +
                ",\"GiftCardType\":" + quote(response.GiftCardType) +
                ",\"DebitAccountType\":" + quote(response.DebitAccountType) +
                ",\"TransactionRemainingAmount\":" + quote(response.TransactionRemainingAmount) +
                ",\"GatewayTransactionID\":" + quote(response.GatewayTransactionID) +
                ",\"HostDetailedMessage\":" + quote(response.HostDetailedMessage) +
                ",\"RetrievalReferenceNumber\":" + quote(response.RetrievalReferenceNumber) +
                ",\"EDCType\":" + quote(response.EDCType) +
                ",\"MaskedPAN\":" + quote(response.MaskedPAN) +

                ",\"Track1Data\":" + quote(response.Track1Data) +
                ",\"Track2Data\":" + quote(response.Track2Data) +
                ",\"Track3Data\":" + quote(response.Track3Data) +
                ",\"PaymentService2000\":" + quote(response.PaymentService2000) +
                ",\"AuthorizationResponse\":" + quote(response.AuthorizationResponse) +
                ",\"IssuerResponseCode\":" + quote(response.IssuerResponseCode) +


                ",\"AddlRspData\": { " +

                "\"ACI\":" + quote(response.AddlRspData.ACI) +
                ",\"TransID\":" + quote(response.AddlRspData.TransID) +
                ",\"CardLevelResult\":" + quote(response.AddlRspData.CardLevelResult) +
                ",\"SourceReasonCode\":" + quote(response.AddlRspData.SourceReasonCode) +
                ",\"BankNetData\":" + quote(response.AddlRspData.BankNetData) +
                ",\"POSEntryModeChg\":" + quote(response.AddlRspData.POSEntryModeChg) +
                ",\"TranEditErrCode\":" + quote(response.AddlRspData.TranEditErrCode) +
                ",\"DiscProcCode\":" + quote(response.AddlRspData.DiscProcCode) +
                ",\"DiscPOSEntry\":" + quote(response.AddlRspData.DiscPOSEntry) +
                ",\"DiscRespCode\":" + quote(response.AddlRspData.DiscRespCode) +
                ",\"POSData\":" + quote(response.AddlRspData.POSData) +
                ",\"DiscTransQualifier\":" + quote(response.AddlRspData.DiscTransQualifier) +
                ",\"DiscNRID\":" + quote(response.AddlRspData.DiscNRID) +
                ",\"TrnmsnDateTime\":" + quote(response.AddlRspData.TrnmsnDateTime) +
                ",\"OrigSTAN\":" + quote(response.AddlRspData.OrigSTAN) +
                ",\"CVVErrorCode\":" + quote(response.AddlRspData.CVVErrorCode) +
                ",\"XCodeResp\":" + quote(response.AddlRspData.XCodeResp) +
                ",\"AthNtwkID\":" + quote(response.AddlRspData.AthNtwkID) +
                ",\"TermEntryCapablt\":" + quote(response.AddlRspData.TermEntryCapablt) +
                ",\"POSEntryMode\":" + quote(response.AddlRspData.POSEntryMode) +
                ",\"ServCode\":" + quote(response.AddlRspData.ServCode) +
                ",\"SpendQInd\":" + quote(response.AddlRspData.SpendQInd) +
                ",\"WltID\":" + quote(response.AddlRspData.WltID) +
                ",\"LocalDateTime\":" + quote(response.AddlRspData.LocalDateTime) +
                ",\"EMVTags\":" + quote(response.AddlRspData.EMVTags) +

                "}" +

                ",\"ExtData\":" + quote(response.ExtData) +


                ",\"Restaurant\": { " +
                "\"TableNumber\":" + quote(response.Restaurant.TableNumber) +
                ",\"GuestNumber\":" + quote(response.Restaurant.GuestNumber) +
                ",\"TicketNumber\":" + quote(response.Restaurant.TicketNumber) +
                "}" +

                ",\"Multi-Merchant\": { " +
                "\"Id\":" + quote(response.MultiMerchant.Id) +
                ",\"Name\":" + quote(response.MultiMerchant.Name) +
                "}" +

                ",\"PaymentEmvTag\": { " +
                "\"TC\":" + quote(response.PaymentEmvTag.Tc) +
                ",\"TVR\":" + quote(response.PaymentEmvTag.Tvr) +
                ",\"AID\":" + quote(response.PaymentEmvTag.Aid) +
                ",\"TSI\":" + quote(response.PaymentEmvTag.Tsi) +
                ",\"ATC\":" + quote(response.PaymentEmvTag.Atc) +
                ",\"APPLAB\":" + quote(response.PaymentEmvTag.AppLabel) +
                ",\"APPPN\":" + quote(response.PaymentEmvTag.AppPreferName) +
                ",\"IAD\":" + quote(response.PaymentEmvTag.Iad) +
                ",\"ARC\":" + quote(response.PaymentEmvTag.Arc) +
                ",\"CID\":" + quote(response.PaymentEmvTag.Cid) +
                ",\"CVM\":" + quote(response.PaymentEmvTag.Cvm) +
                ",\"AC\":" + quote(response.PaymentEmvTag.Ac) +
                ",\"AIP\":" + quote(response.PaymentEmvTag.Aip) +
                ",\"AVN\":" + quote(response.PaymentEmvTag.Avn) +
                ",\"IssuerAuthData\":" + quote(response.PaymentEmvTag.IssuerAuthData) +
                ",\"CDOL2\":" + quote(response.PaymentEmvTag.Cdol2) +
                ",\"HRED\":" + quote(response.PaymentEmvTag.Hred) +
                ",\"TacDefault\":" + quote(response.PaymentEmvTag.TacDefault) +
                ",\"TacDenial\":" + quote(response.PaymentEmvTag.TacDenial) +
                ",\"TacOnline\":" + quote(response.PaymentEmvTag.TacOnline) +
                ",\"IacDefault\":" + quote(response.PaymentEmvTag.IacDefault) +
                ",\"IacDenial\":" + quote(response.PaymentEmvTag.IacDenial) +
                ",\"IacOnline\":" + quote(response.PaymentEmvTag.IacOnline) +
                ",\"AUC\":" + quote(response.PaymentEmvTag.Auc) +
                ",\"ARQC\":" + quote(response.PaymentEmvTag.Arqc) +
                "}" +

                ",\"FleetCard\": { " +
                "\"Odometer\":" + quote(response.FleetCard.Odometer) +
                ",\"VehicleNumber\":" + quote(response.FleetCard.VehicleNumber) +
                ",\"JobNumber\":" + quote(response.FleetCard.JobNumber) +
                ",\"DriverId\":" + quote(response.FleetCard.DriverId) +
                ",\"EmployeeNumber\":" + quote(response.FleetCard.EmployeeNumber) +
                ",\"LicenseNumber\":" + quote(response.FleetCard.LicenseNumber) +
                ",\"JobId\":" + quote(response.FleetCard.JobId) +
                ",\"DepartmentNumber\":" + quote(response.FleetCard.DepartmentNumber) +
                ",\"CustomerData\":" + quote(response.FleetCard.CustomerData) +
                ",\"UserId\":" + quote(response.FleetCard.UserId) +
                ",\"VehicleId\":" + quote(response.FleetCard.VehicleId) +
                "}" +

                "}";
    }
}
