/*
 * State changes, bonding failures, received bytes and send progress each get their own method.
 */
package com.syvivia.mobile.android.mtusdk.mmx;

/**
 * Receives what a device service reports.
 */
public interface IMMXServiceAdapter {
    void OnConnectionStateChanged(MMXConnectionState connectionState);

    void OnBondingFailure();

    void OnDataReceived(byte[] data);

    void OnSendDataProgress(int progress);
}
