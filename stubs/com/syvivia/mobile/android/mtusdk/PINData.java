// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): PIN data from a reader.
package com.syvivia.mobile.android.mtusdk;

public class PINData {
}
