/*
 * One call carries the connection type, the new state and an error string together.
 */
package com.syvivia.mobile.android.mtusdk.mmx;

/**
 * Receives changes of a connection's state.
 */
public interface IConnectionStatusCallback {
    void OnConnectionState(MMXConnectionType connectionType, MMXConnectionState connectionState, String error);
}
