// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): reads PIN data; no reader sends any here.
package com.syvivia.mobile.android.mtusdk;

public class PINDataBuilder {
    /**
     * The data is ignored, and the result is always empty.
     */
    public static PINData GetPINData(DeviceType deviceType, byte[] data) {
        return new PINData();
    }
}
