// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): how a reader is connected.
package com.syvivia.mobile.android.mtusdk;

public enum ConnectionType {
    BLUETOOTH_LE, USB
}
