// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): an image to show.
package com.syvivia.mobile.android.mtusdk;

public class ImageData {
    public ImageData(ImageType type, byte[] data) {
    }
}
