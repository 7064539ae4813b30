// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): whether a reader is connected.
package com.syvivia.mobile.android.mtusdk;

public enum ConnectionState {
    Connected, Disconnected
}
