// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): the kinds of reader.
package com.syvivia.mobile.android.mtusdk;

public enum DeviceType {
    MMS, CMF
}
