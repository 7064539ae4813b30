/*
 * getState of IMMXService returns one of these five values.
 */
package com.syvivia.mobile.android.mtusdk.mmx;

/**
 * The state of a connection to a device service.
 */
public enum MMXConnectionState {
    Disconnected, Connecting, Connected, Disconnecting, Error
}
