// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): reads NFC data as it comes, unencrypted.
package com.syvivia.mobile.android.mtusdk;

public class NFCDataBuilder {
    /**
     * Wraps the bytes unparsed, and deviceType is ignored.
     */
    public static NFCData GetNFCData(DeviceType deviceType, byte[] data) {
        return new NFCData(data);
    }

    public static NFCRAPDUData GetNFCRAPDUData(DeviceType deviceType, byte[] data) {
        return new NFCRAPDUData(data);
    }
}
