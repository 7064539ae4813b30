// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): a request for the PIN.
package com.syvivia.mobile.android.mtusdk;

public class PINRequest {
    private byte pinMode;
    private byte format;
    private String pan;

    public void setPINMode(byte pinMode) {
        this.pinMode = pinMode;
    }

    public void setFormat(byte format) {
        this.format = format;
    }

    public void setPAN(String pan) {
        this.pan = pan;
    }
}
