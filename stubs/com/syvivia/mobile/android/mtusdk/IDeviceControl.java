// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): the control commands of a reader.
package com.syvivia.mobile.android.mtusdk;

public interface IDeviceControl {
    boolean open();

    boolean close();

    boolean showBarCode(BarCodeRequest request, byte timeout, Object reserved);

    boolean startBarCodeReader(byte timeout, byte options);

    boolean showImage(ImageData image, byte timeout);

    boolean showImage(byte imageId);

    boolean displayMessage(byte messageId, byte timeout);

    boolean deviceReset();

    boolean startPersonalInfoEntry(CaptureType type, boolean confirm);
}
