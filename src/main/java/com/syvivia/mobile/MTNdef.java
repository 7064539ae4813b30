/*
 * Handles raw bytes without touching a tag: getNDEFMessages walks a Type 2 TLV area given as hex,
 * Parse splits one message into MTNdefRecord objects, and BuildNDEFMessage does the reverse,
 * producing a 03 TLV ready to write. copy is the shared bounds check behind Parse's truncation
 * errors.
 */
package com.syvivia.mobile;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * NDEF messages on NFC Forum Type 2 tags: finds them in a tag's memory, parses their records and
 * builds new ones.
 */
public class MTNdef {
    private static final int TLV_NULL = 0x00;
    private static final int TLV_NDEF_MESSAGE = 0x03;
    private static final int TLV_TERMINATOR = 0xFE;

    /**
     * The NDEF messages, in hex, of a Type 2 tag's memory read from page 4: the value of each 03
     * TLV. 00 is a one-byte NULL TLV, other TLVs are skipped by their length, and FE ends the walk.
     */
    public static List<String> getNDEFMessages(String hex) {
        List<String> messages = new ArrayList<>();
        byte[] data = MTParser.getByteArrayFromHexString(hex);
        if (data == null) {
            return messages;
        }
        int i = 0;
        while (i < data.length) {
            int tag = data[i++] & 0xFF;
            if (tag == TLV_NULL) {
                continue;
            }
            // A tag that is the last byte has no length after it, so the walk stops there too.
            if (tag == TLV_TERMINATOR || i >= data.length) {
                break;
            }
            int length = data[i++] & 0xFF;
            // FF marks the three-byte length form: FF 01 2C gives length 0x012C, which is 300.
            if (length == 0xFF) {
                if (i + 2 > data.length) {
                    break;
                }
                length = ((data[i] & 0xFF) << 8) | (data[i + 1] & 0xFF);
                i += 2;
            }
            // A length running past the data ends the walk instead of throwing, so messages found
            // before it are still returned.
            if (i + length > data.length) {
                break;
            }
            if (tag == TLV_NDEF_MESSAGE) {
                // For example, bytes 03 02 AA BB FE give one message holding AA BB, and then FE
                // ends the walk.
                messages.add(MTParser.getHexString(copy(data, i, length)));
            }
            i += length;
        }
        return messages;
    }

    /** The records of an NDEF message; a truncated message throws. */
    public static List<MTNdefRecord> Parse(byte[] message) {
        List<MTNdefRecord> records = new ArrayList<>();
        int i = 0;
        while (i < message.length) {
            int header = message[i++] & 0xFF;
            boolean shortRecord = (header & 0x10) != 0;
            boolean hasId = (header & 0x08) != 0;
            // Header bytes are indexed directly, so a message cut off inside the header throws
            // ArrayIndexOutOfBoundsException, while one cut inside type, ID or payload throws from
            // copy.
            int typeLength = message[i++] & 0xFF;
            int payloadLength;
            if (shortRecord) {
                payloadLength = message[i++] & 0xFF;
            } else {
                // Big-endian four-byte length; a top byte of 0x80 or more makes the int negative,
                // and copy then throws NegativeArraySizeException when it allocates.
                payloadLength = ((message[i] & 0xFF) << 24) | ((message[i + 1] & 0xFF) << 16)
                        | ((message[i + 2] & 0xFF) << 8) | (message[i + 3] & 0xFF);
                i += 4;
            }
            int idLength = hasId ? message[i++] & 0xFF : 0;
            byte[] type = copy(message, i, typeLength);
            i += typeLength;
            byte[] id = copy(message, i, idLength);
            i += idLength;
            byte[] payload = copy(message, i, payloadLength);
            i += payloadLength;
            // Only the low three bits, the TNF, are kept; BuildNDEFMessage sets the MB, ME, SR and
            // IL flags again when writing.
            records.add(new MTNdefRecord((byte) (header & 0x07), type, id, payload));
            // ME (0x40) ends the loop even if bytes remain; without ME the loop runs to the end of
            // the array.
            if ((header & 0x40) != 0) {
                break;
            }
        }
        return records;
    }

    /** An NDEF message of the records, wrapped in its 03 TLV; MB and ME mark the ends. */
    public static byte[] BuildNDEFMessage(List<MTNdefRecord> records) {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        for (int r = 0; r < records.size(); r++) {
            MTNdefRecord record = records.get(r);
            byte[] type = record.Type == null ? new byte[0] : record.Type;
            byte[] id = record.ID == null ? new byte[0] : record.ID;
            byte[] payload = record.Payload == null ? new byte[0] : record.Payload;
            // Payloads under 256 bytes take the one-byte length form: 255 sets SR, 256 uses four
            // length bytes.
            boolean shortRecord = payload.length < 256;
            int header = record.TNF & 0x07;
            // The first record gets MB (0x80) and the last gets ME (0x40); a single short record
            // without an ID gets the header 0xD0 combined with its TNF.
            if (r == 0) header |= 0x80;
            if (r == records.size() - 1) header |= 0x40;
            if (shortRecord) header |= 0x10;
            if (id.length > 0) header |= 0x08;
            message.write(header);
            // Type and ID lengths take one byte each, so they must stay under 256; write keeps
            // only the low eight bits.
            message.write(type.length);
            if (shortRecord) {
                message.write(payload.length);
            } else {
                // Shifts plus write's low-byte rule put the length out big-endian: 300 becomes 00
                // 00 01 2C.
                message.write(payload.length >>> 24);
                message.write(payload.length >>> 16);
                message.write(payload.length >>> 8);
                message.write(payload.length);
            }
            if (id.length > 0) message.write(id.length);
            message.write(type, 0, type.length);
            message.write(id, 0, id.length);
            message.write(payload, 0, payload.length);
        }
        // An empty record list gives an empty body and so the TLV 03 00.
        byte[] body = message.toByteArray();
        ByteArrayOutputStream tlv = new ByteArrayOutputStream();
        tlv.write(TLV_NDEF_MESSAGE);
        // Bodies up to 254 bytes use the one-byte length; 255 and more use FF and two bytes, so
        // 300 gives 03 FF 01 2C.
        if (body.length < 0xFF) {
            tlv.write(body.length);
        } else {
            tlv.write(0xFF);
            tlv.write(body.length >> 8);
            tlv.write(body.length);
        }
        tlv.write(body, 0, body.length);
        return tlv.toByteArray();
    }

    private static byte[] copy(byte[] data, int from, int length) {
        if (from + length > data.length) {
            throw new IllegalArgumentException("NDEF record is truncated");
        }
        byte[] part = new byte[length];
        System.arraycopy(data, from, part, 0, length);
        return part;
    }
}
