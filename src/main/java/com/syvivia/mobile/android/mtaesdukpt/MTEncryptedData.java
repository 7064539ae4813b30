/*
 * Turns encrypted card data into a SelectableCardData by decrypting it with AES DUKPT under the
 * base key hex string given at construction. One overload takes a length-prefixed TLV hex string
 * and reads the encrypted data and the KSN from its tags; the other takes both directly. Each call
 * creates a fresh AESDUKPT and passes its hex result on.
 */
package com.syvivia.mobile.android.mtaesdukpt;

import java.util.HashMap;
import java.util.List;

// -----------------------------------------------------------------------------
public class MTEncryptedData {
    private String aes_selectableCardDataKey;

    private AESDUKPT aes_dukpt;

    // -------------------------------------------------------------------------
    public MTEncryptedData(String keyData) {
        aes_selectableCardDataKey    = keyData;
    }

    // -------------------------------------------------------------------------
    public SelectableCardData getSelectableCardData(String SyviViaTLVData) {
        String trackData = "";
        String ksn = "";

        byte[] SyviViaTLVDataBytes = MTParser.getByteArrayFromHexString(SyviViaTLVData);

        if ((SyviViaTLVDataBytes != null) && (SyviViaTLVDataBytes.length > 2)) {
            int dataOffset = 2;
            // The first two bytes are a big-endian length, so 01 0A means 266 and at least 268
            // bytes must be present. Everything after those two bytes (four hex characters) is
            // parsed as TLV, not just the declared length.
            int dataBlockSize = ((SyviViaTLVDataBytes[0] & 0xFF) << 8) + (SyviViaTLVDataBytes[1] & 0xFF);

            if (SyviViaTLVDataBytes.length >= (dataBlockSize + 2)) {
                byte[] data = MTParser.getByteArrayFromHexString(SyviViaTLVData.substring(2 * dataOffset));

                if (data != null) {
                    List<HashMap<String, String>> list = MTParser.parseTLV(data);
                    if (list != null) {
                        MTParser.getTagValue(list,"FF42");
                        trackData = MTParser.getTagValue(list,"DFDFDF37");
                        ksn       = MTParser.getTagValue(list,"DFDFDF38");
                        MTParser.getTagValue(list,"DFDFDF39");
                    }
                }
            }
        }

        // If any check above fails, trackData and ksn stay empty and decryption is still attempted
        // with them.
        aes_dukpt = new AESDUKPT();
        String decryptedDataHexString = aes_dukpt.AES128DukptDecrypt(trackData, ksn, aes_selectableCardDataKey);
        return new SelectableCardData(decryptedDataHexString);
    }

    // -------------------------------------------------------------------------
    public SelectableCardData getSelectableCardData(String EncryptedData, String KSN, String EncryptionMode) {
        aes_dukpt = new AESDUKPT();
        String decryptedDataHexString = aes_dukpt.AES128DukptDecrypt(EncryptedData, KSN, aes_selectableCardDataKey);

        return new SelectableCardData(decryptedDataHexString, "7C");
    }
}
