// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): a bar code to show.
package com.syvivia.mobile.android.mtusdk;

public class BarCodeRequest {
    public BarCodeRequest(BarCodeType type, BarCodeFormat format, byte[] data) {
    }
}
