/*
 * Carries response data as public fields that callers read and fill directly. Most String fields
 * start as "", but several start as null, so readers need a null check on those. Nested objects
 * for VAS info, merchants, device info and key listings are created with the instance, so they are
 * not null on a new object.
 */
package com.pax.poslink;

import com.pax.poslink.base.BaseResponse;
import com.pax.poslink.entity.MultiMerchant;
import com.pax.poslink.internal.KeyAnnotations.FieldKey;

import java.util.ArrayList;
import java.util.List;

/**
 * 업무를 관리하는 Response 모델입니다.
 */
public class ManageResponse extends BaseResponse<ManageResponse> {
    /** 결과 코드 */
    public String ResultCode = "";

    /** 결과 설명 */
    public String ResultTxt = "";

    public String SN = "";

    public String VarValue = "";

    public String VarValue1 = "";

    public String VarValue2 = "";

    public String VarValue3 = "";

    public String VarValue4 = "";

    /** 버튼 번호 */
    public String ButtonNum = "";

    /** 서명 파일명 */
    public String SigFileName = "";

    public String PinBlock = "";

    /** 키 일렬 번호 */
    public String KSN = "";

    /** 입력 모드 */
    public String EntryMode = "";

    /** 트랙1 */
    public String Track1Data = "";

    /** 트랙2 */
    public String Track2Data = "";

    /** 트랙3 */
    public String Track3Data = "";

    /** PAN */
    public String PAN = "";

    /** 카드 번호 마스킹 */
    public String MaskedPAN = "";

    /** 만료일 */
    public String ExpiryDate = "";

    /** QR-CODE 바코드 데이터 */
    public String QRCode = "";

    public String Text = "";

    /** 암호화된 EMV TLV 데이터입니다. */
    public String EncryptedEMVTLVData;

    public String EMVData = "";

    /** SAF 모드 */
    public String SAFMode;

    public String ExtData = "";

    public String ServiceCode;

    public String AuthorizationResult = "";

    public String SignatureFlag = "";

    /** 암호화된 TLV 데이터입니다. */
    public String EncryptedSensitiveTLVData;

    public String TagList = "";

    public String Touchscreen = "";

    /** 모델 이름 */
    public String ModelName = "";

    /** POS 장치 펌웨어 버전 */
    @Deprecated
    public String PrimaryFirmVersion = "";

    /** 운영 체제 버전 */
    public String OSVersion = "";

    public String MacAddress = "";

    public String LinesPerScreen = "";

    /** 열 수 */
    public String CharsPerLine = "";

    public String CardInsertStatus = "";

    public String BarcodeType = "";

    public String BarcodeData = "";

    /** 암호화 전송 블록 */
    public String EncryptionTransmissionBlock = "";

    public String PinBypassStatus = "";

    public String PinpadType = "";

    public String ZipCode = "";

    public String CVVCode = "";

    public String SignStatus = "";

    public String LabelSelected = "";

    public String HALOPerCardType = "";

    public String Cvm = "";

    public String TxnResult = "";

    public String TxnPath = "";

    /**
     * Starts null, unlike the fields around it.
     */
    public String ContactlessTransactionPath;

    public String IssuerScriptResults = "";

    /** 자동 업로드 간격 시간 */
    public String AutoUploadIntervalTime;

    /**
     * This field, AutoUploadIntervalTime above, and every field after it through TokenSN start
     * null.
     */
    public String CardHolderName;

    public String UploadMode;

    /** 삭제 SAF 확인 */
    public String DeleteSAFConfirmation;

    public String MaxNumber;

    public String WifiMac;

    public String BlockValue;

    public String CeilingAmountPerCardType;

    public String TotalCeilingAmount;

    public String DurationInDays;

    public String Checksum;

    public String OnlinePINFlag;

    public String ResultData;

    public String StartDateTime;

    public String EndDateTime;

    public String Token;

    public String TokenSN;

    /**
     * The field shares its type's name; inside this class a bare VASResponseInfo in an expression
     * means the field, and the same holds for MultiMerchant, DeviceInfo and GetPEDInfoResponse.
     */
    public VASResponseInfo VASResponseInfo = new VASResponseInfo();

    /** 멀티 상인들 */
    public MultiMerchant MultiMerchant = new MultiMerchant();

    public DeviceInfo DeviceInfo = new DeviceInfo();

    /**
     * Each field carries a FieldKey name, APPNAME or APPVERSION, distinct from its Java name.
     */
    public static class DeviceInfo {
        @FieldKey(name = "APPNAME")
        public String AppName = "";

        @FieldKey(name = "APPVERSION")
        public String AppVersion = "";
    }

    public GetPEDInfoResponse GetPEDInfoResponse = new GetPEDInfoResponse();

    /**
     * The five key lists start as empty ArrayLists, while the three slot-count strings start null.
     * TMK, TPK, TDK and TAK all use MasterSessionKeyInfo.
     */
    public static class GetPEDInfoResponse {
        public List<DUKPTKeyInfo> DUKPTKey = new ArrayList<>();

        public String DUKPTAvailableKeySlotCount;

        public List<MasterSessionKeyInfo> TMK = new ArrayList<>();

        public String MasterAvailableKeySlotCount;

        public List<MasterSessionKeyInfo> TPK = new ArrayList<>();

        public String SessionAvailableKeySlotCount;

        public List<MasterSessionKeyInfo> TDK = new ArrayList<>();

        public List<MasterSessionKeyInfo> TAK = new ArrayList<>();
    }

    /**
     * All three strings start as "".
     */
    public static class DUKPTKeyInfo {
        public String KeySlot = "";

        public String KSN = "";

        public String KCV = "";
    }

    /**
     * Holds a slot and check value only; unlike DUKPTKeyInfo it has no KSN.
     */
    public static class MasterSessionKeyInfo {
        public String KeySlot = "";

        /** 키 체크 값 */
        public String KCV = "";
    }

    @Override
    protected void unpack(com.pax.poslink.ManageResponse sourceManageResponse) {

    }
}
