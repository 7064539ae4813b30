// Stand-in for the payment-terminal SDK (com.pax.poslink): what the terminal answers to a payment request.
package com.pax.poslink;

public class PaymentResponse {
    public String ApprovedAmount = "";
    public String AuthCode = "";
    public String AuthorizationResponse = "";
    public String AvsResponse = "";
    public String BogusAccountNum = "";
    public String CardType = "";
    public String CvResponse = "";
    public String DebitAccountType = "";
    public String EDCType = "";
    public String ExtData = "";
    public String ExtraBalance = "";
    public String GatewayTransactionID = "";
    public String GiftCardType = "";
    public String HostCode = "";
    public String HostDetailedMessage = "";
    public String HostResponse = "";
    public String IssuerResponseCode = "";
    public String MaskedPAN = "";
    public String Message = "";
    public String PaymentService2000 = "";
    public String RefNum = "";
    public String RemainingBalance = "";
    public String RequestedAmount = "";
    public String ResultCode = "";
    public String ResultTxt = "";
    public String RetrievalReferenceNumber = "";
    public String SigFileName = "";
    public String SignData = "";
    public String Timestamp = "";
    public String Track1Data = "";
    public String Track2Data = "";
    public String Track3Data = "";
    public String TransactionIntegrityClass = "";
    public String TransactionRemainingAmount = "";
    public AddlRspDataInfo AddlRspData = new AddlRspDataInfo();
    public CardInfoInfo CardInfo = new CardInfoInfo();
    public FleetCardInfo FleetCard = new FleetCardInfo();
    public com.pax.poslink.entity.MultiMerchant MultiMerchant = new com.pax.poslink.entity.MultiMerchant();
    public PaymentEmvTagInfo PaymentEmvTag = new PaymentEmvTagInfo();
    public PaymentTransInfoInfo PaymentTransInfo = new PaymentTransInfoInfo();
    public RestaurantInfo Restaurant = new RestaurantInfo();

    public static class AddlRspDataInfo {
        public String ACI = "";
        public String AthNtwkID = "";
        public String BankNetData = "";
        public String CVVErrorCode = "";
        public String CardLevelResult = "";
        public String DiscNRID = "";
        public String DiscPOSEntry = "";
        public String DiscProcCode = "";
        public String DiscRespCode = "";
        public String DiscTransQualifier = "";
        public String EMVTags = "";
        public String LocalDateTime = "";
        public String OrigSTAN = "";
        public String POSData = "";
        public String POSEntryMode = "";
        public String POSEntryModeChg = "";
        public String ServCode = "";
        public String SourceReasonCode = "";
        public String SpendQInd = "";
        public String TermEntryCapablt = "";
        public String TranEditErrCode = "";
        public String TransID = "";
        public String TrnmsnDateTime = "";
        public String WltID = "";
        public String XCodeResp = "";
    }

    public static class CardInfoInfo {
        public String CardBin = "";
        public String NewCardBin = "";
        public String ProgramType = "";
    }

    public static class FleetCardInfo {
        public String CustomerData = "";
        public String DepartmentNumber = "";
        public String DriverId = "";
        public String EmployeeNumber = "";
        public String JobId = "";
        public String JobNumber = "";
        public String LicenseNumber = "";
        public String Odometer = "";
        public String UserId = "";
        public String VehicleId = "";
        public String VehicleNumber = "";
    }

    public static class PaymentEmvTagInfo {
        public String Ac = "";
        public String Aid = "";
        public String Aip = "";
        public String AppLabel = "";
        public String AppPreferName = "";
        public String Arc = "";
        public String Arqc = "";
        public String Atc = "";
        public String Auc = "";
        public String Avn = "";
        public String Cdol2 = "";
        public String Cid = "";
        public String Cvm = "";
        public String Hred = "";
        public String IacDefault = "";
        public String IacDenial = "";
        public String IacOnline = "";
        public String Iad = "";
        public String IssuerAuthData = "";
        public String TacDefault = "";
        public String TacDenial = "";
        public String TacOnline = "";
        public String Tc = "";
        public String Tsi = "";
        public String Tvr = "";
    }

    public static class PaymentTransInfoInfo {
        public String ChargedAmount = "";
        public String DiscountAmount = "";
        public String EdcType = "";
        public String EwicBalance = "";
        public String EwicBenefitExpd = "";
        public String EwicDetail = "";
        public String Fps = "";
        public String FpsReceipt = "";
        public String FpsSignature = "";
        public String GlobalUid = "";
        public String HRef = "";
        public String HostEchoData = "";
        public String OrigTip = "";
        public String PinStatusNum = "";
        public String PrintLine1 = "";
        public String PrintLine2 = "";
        public String PrintLine3 = "";
        public String PrintLine4 = "";
        public String PrintLine5 = "";
        public String ReversalStatus = "";
        public String ReverseAmount = "";
        public String SN = "";
        public String SettlementDate = "";
        public String SignatureStatus = "";
        public String Token = "";
        public String TokenSerialNum = "";
        public String UserLanguageStatus = "";
        public String ValidationCode = "";
    }

    public static class RestaurantInfo {
        public String GuestNumber = "";
        public String TableNumber = "";
        public String TicketNumber = "";
    }
}
