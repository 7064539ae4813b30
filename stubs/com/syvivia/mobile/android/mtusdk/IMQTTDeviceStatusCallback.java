// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): receives MQTT reader status.
package com.syvivia.mobile.android.mtusdk;

public interface IMQTTDeviceStatusCallback {
    void OnConnected(String deviceInfo);

    void OnDisconnected(String deviceInfo);
}
