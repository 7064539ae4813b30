/*
 * Converts between bytes and hex text, and walks BER-TLV data into a flat list of tag/value maps
 * that getTagValue and getTagByteArrayValue search. parseTLV hands the whole buffer to the
 * recursive parse. That method appends to one shared list and recurses into constructed values, so
 * nested items follow their parent. Any malformed item makes parseTLV drop the partial list.
 * Lookups match tags regardless of case and return the first hit, which is the earliest and
 * outermost one.
 */
package com.syvivia.mobile.android.mtaesdukpt;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hex and BER-TLV helpers. Hex is uppercase. parseTLV lists every item in order, each as a map
 * with "tag" and "value" (uppercase hex); a constructed item is listed with its whole value and is
 * followed by the items inside it.
 */
public class MTParser {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String getHexString(byte[] data) {
        if (data == null) {
            return "";
        }
        char[] text = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // Each byte becomes two digits, high nibble first. Masking after the shift stops sign
            // extension, so byte 0xAB (-85) gives 'A' and then 'B'.
            text[2 * i] = HEX[(data[i] >> 4) & 0x0F];
            text[2 * i + 1] = HEX[data[i] & 0x0F];
        }
        return new String(text);
    }

    /** The bytes of a hex string, or null for null, an odd length or a non-hex character. */
    public static byte[] getByteArrayFromHexString(String hex) {
        // An odd length is rejected before any work is done; an empty string gives an empty array.
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            // Character.digit accepts both letter cases, so "ab" and "AB" both give 0xAB; it
            // returns -1 for any character that is not a hex digit.
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            data[i] = (byte) ((high << 4) | low);
        }
        return data;
    }

    /** The items of BER-TLV data; an empty list for null or malformed data. */
    public static List<HashMap<String, String>> parseTLV(byte[] data) {
        List<HashMap<String, String>> items = new ArrayList<>();
        // A failure anywhere, even deep inside nested data, discards everything, so callers never
        // see a partial list.
        if (data == null || !parse(data, 0, data.length, items)) {
            return new ArrayList<>();
        }
        return items;
    }

    private static boolean parse(byte[] data, int start, int end, List<HashMap<String, String>> items) {
        int i = start;
        while (i < end) {
            // Zero bytes between items are skipped as padding.
            if (data[i] == 0x00) {
                i++;
                continue;
            }
            int tagStart = i;
            // A first tag byte with its low five bits all set starts a multi-byte tag. Following
            // bytes with bit 7 set continue the tag, and the first byte without it ends the tag,
            // so DF DF 01 is the single tag "DFDF01". If the data runs out inside a tag, i reaches
            // or passes end and the check below rejects it.
            if ((data[i++] & 0x1F) == 0x1F) {
                while (i < end && (data[i] & 0x80) != 0) {
                    i++;
                }
                i++;
            }
            // A tag must be followed by at least one length byte inside the current range.
            if (i >= end) {
                return false;
            }
            // Bit 0x20 of the first tag byte marks a constructed item, whose value is parsed again
            // as TLV.
            boolean constructed = (data[tagStart] & 0x20) != 0;
            String tag = getHexString(slice(data, tagStart, i));
            // A length byte up to 0x7F is the length itself. Bytes 0x81 to 0x83 say that one to
            // three big-endian length bytes follow; for example, 82 01 2C means 300. More than
            // three length bytes, or 0x80 (indefinite length), fail.
            int length = data[i++] & 0xFF;
            if (length > 0x80) {
                int count = length - 0x80;
                if (count > 3 || i + count > end) {
                    return false;
                }
                length = 0;
                for (int k = 0; k < count; k++) {
                    length = (length << 8) | (data[i++] & 0xFF);
                }
            } else if (length == 0x80) {
                return false;
            }
            // The value must fit in the current range. In a nested call that range is the parent's
            // value, so a child can never run past its parent.
            if (i + length > end) {
                return false;
            }
            HashMap<String, String> item = new HashMap<>();
            item.put("tag", tag);
            item.put("value", getHexString(slice(data, i, i + length)));
            items.add(item);
            // The children are appended right after their parent's entry, so list order is
            // document order.
            if (constructed && !parse(data, i, i + length, items)) {
                return false;
            }
            // After the children are read, the index skips the whole value so they are not read
            // again at this level.
            i += length;
        }
        return true;
    }

    /**
     * Copies the bytes from index from up to, but not including, index to; to must not be less
     * than from.
     */
    private static byte[] slice(byte[] data, int from, int to) {
        byte[] part = new byte[to - from];
        System.arraycopy(data, from, part, 0, part.length);
        return part;
    }

    /** The value of the first item with the tag, or "" when there is none. */
    public static String getTagValue(List<HashMap<String, String>> items, String tag) {
        // An absent tag and a tag with an empty value both give "" here. getTagByteArrayValue
        // tells them apart by returning null for an absent tag and an empty array for an empty
        // value.
        String value = findTagValue(items, tag);
        return value == null ? "" : value;
    }

    /** The value bytes of the first item with the tag, or null when there is none. */
    public static byte[] getTagByteArrayValue(List<HashMap<String, String>> items, String tag) {
        String value = findTagValue(items, tag);
        return value == null ? null : getByteArrayFromHexString(value);
    }

    private static String findTagValue(List<HashMap<String, String>> items, String tag) {
        // A null list finds nothing. The tag argument must not be null, because it is dereferenced
        // for every item.
        if (items != null) {
            for (HashMap<String, String> item : items) {
                if (tag.equalsIgnoreCase(item.get("tag"))) {
                    return item.get("value");
                }
            }
        }
        return null;
    }

    /** length bytes from offset as ASCII text. */
    public static String getTextString(byte[] data, int offset, int length) {
        // The range must lie inside data, or String throws. Bytes above 0x7F decode as the
        // replacement character.
        return new String(data, offset, length, StandardCharsets.US_ASCII);
    }
}
