// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): personal-information capture types; none is used.
package com.syvivia.mobile.android.mtusdk;

public enum CaptureType {
}
