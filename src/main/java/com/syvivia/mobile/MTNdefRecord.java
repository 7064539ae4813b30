/*
 * Holds one NDEF record as four public fields and decodes the two well-known kinds it can build.
 * createTextRecord and createUriRecord set TNF 0x01 and a one-byte type, isText and isUri test
 * that type byte, and getTextString and getUriString turn the payload back into a string. The
 * constructor stores the arrays it is given, so the record and its caller share them and a later
 * change to either array shows in both.
 */
package com.syvivia.mobile;

import java.nio.charset.StandardCharsets;

/**
 * One NDEF record: its type name format (TNF), type, id and payload.
 */
public class MTNdefRecord {
    public static final byte TNF_WELL_KNOWN = 0x01;
    public static final byte TNF_EXTERNAL_TYPE = 0x04;

    /** The URI prefixes of the NFC Forum URI record type, by identifier code 0x00 to 0x23. */
    public static String[] URI_MAP = {
            "", "http://www.", "https://www.", "http://", "https://", "tel:", "mailto:",
            "ftp://anonymous:anonymous@", "ftp://ftp.", "ftps://", "sftp://", "smb://", "nfs://",
            "ftp://", "dav://", "news:", "telnet://", "imap:", "rtsp://", "urn:", "pop:", "sip:",
            "sips:", "tftp:", "btspp://", "btl2cap://", "btgoep://", "tcpobex://", "irdaobex://",
            "file://", "urn:epc:id:", "urn:epc:tag:", "urn:epc:pat:", "urn:epc:raw:", "urn:epc:",
            "urn:nfc:"
    };

    public byte TNF;
    public byte[] Type;
    public byte[] ID;
    public byte[] Payload;

    public MTNdefRecord(byte tnf, byte[] type, byte[] id, byte[] payload) {
        TNF = tnf;
        Type = type;
        ID = id;
        Payload = payload;
    }

    /** A well-known text record; the payload is status byte, language code and text. */
    public static MTNdefRecord createTextRecord(byte[] payload) {
        return new MTNdefRecord(TNF_WELL_KNOWN, new byte[]{'T'}, new byte[0], payload);
    }

    /** A well-known URI record; the payload is the identifier code and the rest of the URI. */
    public static MTNdefRecord createUriRecord(byte[] payload) {
        return new MTNdefRecord(TNF_WELL_KNOWN, new byte[]{'U'}, new byte[0], payload);
    }

    public boolean isWellKnownType() {
        return TNF == TNF_WELL_KNOWN;
    }

    public boolean isExternalType() {
        return TNF == TNF_EXTERNAL_TYPE;
    }

    /**
     * Only the type is tested, not the TNF, so pair isUri or isText with isWellKnownType when the
     * TNF matters.
     */
    public boolean isUri() {
        return Type != null && Type.length == 1 && Type[0] == 'U';
    }

    public boolean isText() {
        return Type != null && Type.length == 1 && Type[0] == 'T';
    }

    /** The prefix named by the first payload byte followed by the rest of the payload. */
    public String getUriString() {
        if (Payload == null || Payload.length == 0) {
            return "";
        }
        // The & 0xFF makes the code 0 to 255, so a byte such as 0x80 is not negative. A code past
        // the table's last index, 0x23, gets no prefix, but the rest of the payload is still
        // decoded.
        int code = Payload[0] & 0xFF;
        String prefix = code < URI_MAP.length ? URI_MAP[code] : "";
        return prefix + new String(Payload, 1, Payload.length - 1, StandardCharsets.UTF_8);
    }

    /** The text after the status byte and the language code; bit 7 of the status means UTF-16. */
    public String getTextString() {
        if (Payload == null || Payload.length == 0) {
            return "";
        }
        int status = Payload[0] & 0xFF;
        // The low six bits of the status give the language code's length. Example: status 0x02
        // with "en" makes the text start at index 3.
        int start = 1 + (status & 0x3F);
        // A language length that runs past the payload gives "" instead of an exception. A start
        // equal to the payload length decodes zero bytes, which also gives "".
        if (start > Payload.length) {
            return "";
        }
        // Java's UTF_16 charset reads a byte order mark if one is present and otherwise decodes
        // big-endian.
        return new String(Payload, start, Payload.length - start,
                (status & 0x80) != 0 ? StandardCharsets.UTF_16 : StandardCharsets.UTF_8);
    }
}
