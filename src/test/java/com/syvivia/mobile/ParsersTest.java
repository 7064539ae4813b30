/*
 * Tests the byte-level helpers directly, without any channel: AES DUKPT key derivation, hex
 * conversion, TLV parsing, NDEF building and parsing, and the EMV language lookup. The TLV and hex
 * helpers of MTParser also build the inputs for the NDEF test.
 */
package com.syvivia.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syvivia.mobile.android.mtaesdukpt.AESDUKPT;
import com.syvivia.mobile.android.mtaesdukpt.KeyType;
import com.syvivia.mobile.android.mtaesdukpt.KeyUsage;
import com.syvivia.mobile.android.mtaesdukpt.MTParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    @Test
    public void aesDukptDerivesEveryByteOfAes192And256Keys() {
        // The key bytes run 1..32; AES192 uses the first 24 and AES256 all 32.
        byte[] bdk = new byte[32];
        for (int i = 0; i < bdk.length; i++) bdk[i] = (byte) (i + 1);
        byte[] initialKeyId = MTParser.getByteArrayFromHexString("1234567890123456");
        for (KeyType type : new KeyType[]{KeyType._AES192_, KeyType._AES256_}) {
            byte[] key = new AESDUKPT().Host_Derive_Working_Key(Arrays.copyOf(bdk, type == KeyType._AES192_ ? 24 : 32),
                    type, KeyUsage._PIN_Encryption_, type, initialKeyId, 5);
            // Checks that the last 8 bytes of each derived key are not all zero, so the derivation
            // fills the key to its full length.
            assertTrue(type.toString(), !Arrays.equals(new byte[8], Arrays.copyOfRange(key, key.length - 8, key.length)));
        }
    }

    @Test
    public void hexIsUppercaseBothWays() {
        assertEquals("00FFA5", MTParser.getHexString(new byte[]{0, (byte) 0xFF, (byte) 0xA5}));
        // Lowercase hex is accepted on input, while output is always uppercase.
        assertArrayEquals(new byte[]{0, (byte) 0xFF, (byte) 0xA5}, MTParser.getByteArrayFromHexString("00ffA5"));
        // An odd number of hex digits gives null, and so does null.
        assertNull(MTParser.getByteArrayFromHexString("ABC"));
        assertNull(MTParser.getByteArrayFromHexString(null));
    }

    @Test
    public void tlvDescendsIntoConstructedAndMultiByteTags() {
        byte[] value = new byte[200];
        Arrays.fill(value, (byte) 0x11);
        String longItem = "DF01" + "81C8" + MTParser.getHexString(value);
        String inner = "DFDF5201" + "06" + longItem;
        // Worked length: DFDF52 01 06 is 5 bytes and DF01 81C8 plus 200 value bytes is 204, so F9
        // holds 209 bytes, written 81D1. Then comes 9F02 01 07, and 0000 is left over at the end.
        String data = "F9" + "81" + String.format("%02X", inner.length() / 2) + inner + "9F0201" + "07" + "0000";
        List<HashMap<String, String>> items = MTParser.parseTLV(MTParser.getByteArrayFromHexString(data));
        assertEquals("F9", items.get(0).get("tag"));
        // Tags nested inside F9 are found in the same flat list as the top-level ones.
        assertEquals("06", MTParser.getTagValue(items, "DFDF52"));
        assertEquals(200, MTParser.getTagByteArrayValue(items, "DF01").length);
        assertEquals("07", MTParser.getTagValue(items, "9F02"));
        assertNull(MTParser.getTagByteArrayValue(items, "5A"));
        // 9F02 declares 5 bytes but only 1 follows, and the whole parse then returns an empty list
        // rather than a partial one.
        assertTrue(MTParser.parseTLV(MTParser.getByteArrayFromHexString("9F0205AA")).isEmpty());
        assertTrue(MTParser.parseTLV(null).isEmpty());
    }

    @Test
    public void ndefMessagesAndRecordsRoundTrip() {
        List<MTNdefRecord> records = Arrays.asList(
                MTNdefRecord.createUriRecord(new byte[]{0x04, 'e', 'x', '.', 'c', 'o', 'm'}),
                MTNdefRecord.createTextRecord(new byte[]{0x02, 'e', 'n', 'H', 'o', 'l', 'a'}));
        String message = MTParser.getHexString(MTNdef.BuildNDEFMessage(records));
        // a NULL TLV, a lock-control TLV and the terminator around the message, as on a tag
        List<String> found = MTNdef.getNDEFMessages("00" + "0103A00C34" + message + "FE0000");
        assertEquals(1, found.size());
        List<MTNdefRecord> parsed = MTNdef.Parse(MTParser.getByteArrayFromHexString(found.get(0)));
        assertEquals(2, parsed.size());
        assertTrue(parsed.get(0).isWellKnownType() && parsed.get(0).isUri());
        assertEquals("https://ex.com", parsed.get(0).getUriString());
        assertTrue(parsed.get(1).isText());
        assertEquals("Hola", parsed.get(1).getTextString());
        byte[] header = MTParser.getByteArrayFromHexString(found.get(0));
        // 0x91 sets the message-begin and short-record flags with the well-known type 1; the
        // message-end flag is clear because a second record follows.
        assertEquals((byte) 0x91, header[0]);
    }

    @Test
    public void emvLanguageNamesKnownCodesOnly() {
        // A two-letter code that is not known gives null rather than a placeholder language.
        assertEquals("Spanish", EMVLanguage.GetLanguage("es".getBytes(StandardCharsets.US_ASCII)).getName());
        assertNull(EMVLanguage.GetLanguage("zq".getBytes(StandardCharsets.US_ASCII)));
    }
}
