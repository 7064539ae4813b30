// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): image types.
package com.syvivia.mobile.android.mtusdk;

public enum ImageType {
    BITMAP
}
