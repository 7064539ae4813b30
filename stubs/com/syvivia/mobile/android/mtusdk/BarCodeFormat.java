// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): bar code data formats.
package com.syvivia.mobile.android.mtusdk;

public enum BarCodeFormat {
    BLOB
}
