// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): an NFC card response.
package com.syvivia.mobile.android.mtusdk;

public class NFCRAPDUData {
    private final byte[] data;

    public NFCRAPDUData(byte[] data) {
        this.data = data;
    }

    public byte[] Response() {
        return data;
    }

    public boolean Encrypted() {
        return false;
    }

    public byte[] Data() {
        return data;
    }
}
