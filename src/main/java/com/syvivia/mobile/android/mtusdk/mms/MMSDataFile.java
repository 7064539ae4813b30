/*
 * Wraps a Message as a file received from the device and exposes its request ID, a four-byte file
 * type and the raw payload bytes. The file type comes from bytes 4 to 7 of the message-info TLV
 * value.
 */
package com.syvivia.mobile.android.mtusdk.mms;

import com.syvivia.mobile.android.mtusdk.common.TLVObject;
import com.syvivia.mobile.android.mtusdk.messages.Message;

public class MMSDataFile {
    protected Message mMessage;

    public MMSDataFile() {
        mMessage = null;
    }

    public MMSDataFile(Message message) {
        mMessage = message;
    }

    /**
     * Requires a message; the no-argument constructor leaves it null.
     */
    public byte[] getCommandID() {
        return mMessage.getRequestID();
    }

    /**
     * Returns four zero bytes when the message info is missing or its value is shorter than 8
     * bytes.
     */
    public byte[] getFileType() {
        byte[] fileType = new byte[4];

        fileType[0] = 0;
        fileType[1] = 0;

        TLVObject msgInfo = mMessage.getMsgInfo();
        if (msgInfo != null) {
            byte[] msgInfoData = msgInfo.getValueByteArray();
            if (msgInfoData != null && msgInfoData.length >= 8) {
                fileType[0] = msgInfoData[4];
                fileType[1] = msgInfoData[5];
                fileType[2] = msgInfoData[6];
                fileType[3] = msgInfoData[7];
            }
        }

        return fileType;
    }

    /**
     * Unlike the other getters, this one returns null instead of throwing when there is no message
     * or no payload.
     */
    public byte[] getPayload() {
        TLVObject payload = mMessage != null ? mMessage.getPayload() : null;
        return payload != null ? payload.getValueByteArray() : null;
    }
}
