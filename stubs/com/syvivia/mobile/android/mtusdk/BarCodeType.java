// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): bar code types.
package com.syvivia.mobile.android.mtusdk;

public enum BarCodeType {
    QRCODE
}
