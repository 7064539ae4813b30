// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): the outcome of a configuration step.
package com.syvivia.mobile.android.mtusdk;

public enum StatusCode {
    SUCCESS, UNAVAILABLE
}
