// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): a reader message.
package com.syvivia.mobile.android.mtusdk.messages;

import com.syvivia.mobile.android.mtusdk.common.TLVObject;

public class Message {
    private final byte[] requestId;
    private final TLVObject msgInfo;
    private final TLVObject payload;

    public Message(byte[] requestId, TLVObject msgInfo, TLVObject payload) {
        this.requestId = requestId;
        this.msgInfo = msgInfo;
        this.payload = payload;
    }

    public byte[] getRequestID() {
        return requestId;
    }

    public TLVObject getMsgInfo() {
        return msgInfo;
    }

    public TLVObject getPayload() {
        return payload;
    }
}
