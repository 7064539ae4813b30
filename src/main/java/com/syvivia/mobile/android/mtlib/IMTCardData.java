/*
 * Read-only view of one card read, grouped by getter name. It covers raw and masked track data,
 * fingerprint-style data and its status, card fields such as PAN, name, expiry and service code,
 * device serial, name, firmware, battery and swipe count, several sets of DUKPT key serial numbers
 * and key info, MAC values, customer messages and SCDE data. Most values are strings. Battery
 * level, swipe count and CRC are longs, and PAN length and field count are ints. The lookups
 * getDeviceConfig and getTagValue take string keys whose form the interface does not fix.
 */
package com.syvivia.mobile.android.mtlib;

/**
 * The fields of one card read, as the reader reported them.
 */
public interface IMTCardData {
    String getMaskedTracks();

    String getTrack1();

    String getTrack2();

    String getTrack3();

    String getTrack1Masked();

    String getTrack2Masked();

    String getTrack3Masked();

    String getMagnePrint();

    String getMagnePrintStatus();

    String getDeviceSerial();

    String getSessionID();

    String getKSN();

    String getDeviceName();

    long getBatteryLevel();

    long getSwipeCount();

    String getCapMagnePrint();

    String getCapMagnePrintEncryption();

    String getCapMagneSafe20Encryption();

    String getCapMagStripeEncryption();

    String getCapMSR();

    String getCapTracks();

    String getCardExpDate();

    String getCardIIN();

    String getCardLast4();

    String getCardName();

    String getCardPAN();

    int getCardPANLength();

    String getCardServiceCode();

    String getCardStatus();

    String getHashCode();

    String getDeviceConfig(String string1);

    String getEncryptionStatus();

    String getFirmware();

    String getSyviViaDeviceSerial();

    String getResponseType();

    String getTagValue(String string1, String string2);

    String getTLVVersion();

    String getTrackDecodeStatus();

    String getTLVPayload();

    String getMessageID();

    boolean isQwantumCard();

    boolean isQwantumBuffer();

    boolean isCustomerMessage();

    String getMSRDUKPTKeySerialNumber();

    String getMSRDUKPTKeyInfo();

    String getMPDUKPTKeySerialNumber();

    String getMPDUKPTKeyInfo();

    String getTokenDUKPTKeySerialNumber();

    String getTokenDUKPTKeyInfo();

    String getQwantumStatus();

    String getQwantumToken();

    String getQwantumCardID();

    String getEncryptedQwantumDataBuffer();

    String getMACDUKPTKeyInfo();

    String getMACMessageLength();

    String getMAC();

    String getCustomerMessageCode();

    String getCustomerMessageText();

    String getEncryptedSCDE();

    String getSCDEDUKPTKeySerialNumber();

    String getSCDEDUKPTKeyInfo();

    /**
     * This is the only member that takes input instead of returning a value; what it changes is
     * left to the implementation.
     */
    void setConfiguration(String string1);

    long getCardDataCRC();

    /**
     * This returns a count as an int, unlike the string-valued fields above.
     */
    int getDataFieldCount();
}
