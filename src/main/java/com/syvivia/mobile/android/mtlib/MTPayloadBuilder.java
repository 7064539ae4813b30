/*
 * Reads seventeen card fields in a fixed order and encodes each non-empty one as a tag, a BER
 * length and its ASCII bytes. It then returns the whole payload as hex through MTParser.
 */
package com.syvivia.mobile.android.mtlib;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Builds the TLV payload of a card read: each non-empty field as a private tag (DFDF01 onward, in
 * the order below) with its text as the value, in uppercase hex.
 */
public class MTPayloadBuilder {

    public static String buildTLVPayload(IMTCardData cardData) {
        // The position in this array fixes the tag's last byte: the device serial is DFDF01, and
        // the session ID, seventeenth, is DFDF11. Reordering the array changes every later tag.
        String[] fields = {
                cardData.getDeviceSerial(), cardData.getMaskedTracks(), cardData.getTrack1Masked(),
                cardData.getTrack2Masked(), cardData.getTrack3Masked(), cardData.getTrack1(),
                cardData.getTrack2(), cardData.getTrack3(), cardData.getMagnePrint(),
                cardData.getMagnePrintStatus(), cardData.getKSN(), cardData.getCardPAN(),
                cardData.getCardName(), cardData.getCardExpDate(), cardData.getCardServiceCode(),
                cardData.getEncryptionStatus(), cardData.getSessionID()
        };
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        for (int i = 0; i < fields.length; i++) {
            // A null or empty field is left out without renumbering, so later fields keep their
            // tags and the numbering has a gap.
            if (fields[i] == null || fields[i].isEmpty()) {
                continue;
            }
            // String.getBytes with US_ASCII writes '?' for any character outside ASCII.
            byte[] value = fields[i].getBytes(StandardCharsets.US_ASCII);
            payload.write(0xDF);
            payload.write(0xDF);
            payload.write(i + 1);
            // Up to 127 bytes take a single length byte. 128 to 255 bytes are written as 81 nn,
            // and longer values as 82 hh ll; for example, 300 bytes gives 82 01 2C.
            if (value.length > 0xFF) {
                payload.write(0x82);
                payload.write(value.length >> 8);
            } else if (value.length > 0x7F) {
                payload.write(0x81);
            }
            payload.write(value.length & 0xFF);
            payload.write(value, 0, value.length);
        }
        return MTParser.getHexString(payload.toByteArray());
    }
}
