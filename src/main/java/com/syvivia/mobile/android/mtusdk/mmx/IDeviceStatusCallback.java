package com.syvivia.mobile.android.mtusdk.mmx;

/**
 * Receives device status; it has no method yet.
 */
public interface IDeviceStatusCallback {
}
