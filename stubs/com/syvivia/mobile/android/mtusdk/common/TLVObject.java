// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): one TLV item.
package com.syvivia.mobile.android.mtusdk.common;

public class TLVObject {
    private final byte[] value;

    public TLVObject(byte[] value) {
        this.value = value;
    }

    public byte[] getValueByteArray() {
        return value;
    }
}
