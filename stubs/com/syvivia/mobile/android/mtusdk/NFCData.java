// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): NFC data from a reader.
package com.syvivia.mobile.android.mtusdk;

public class NFCData {
    private final byte[] data;

    public NFCData(byte[] data) {
        this.data = data;
    }

    /**
     * Always unencrypted here, and KSN is empty.
     */
    public boolean Encrypted() {
        return false;
    }

    public byte[] Data() {
        return data;
    }

    public int EncryptionType() {
        return 0;
    }

    public byte[] KSN() {
        return new byte[0];
    }
}
