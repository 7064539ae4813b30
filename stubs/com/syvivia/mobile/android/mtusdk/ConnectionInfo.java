// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): how to reach a reader.
package com.syvivia.mobile.android.mtusdk;

public class ConnectionInfo {
    private final DeviceType deviceType;
    private final ConnectionType connectionType;
    private final String address;

    public ConnectionInfo(DeviceType deviceType, ConnectionType connectionType, String address) {
        this.deviceType = deviceType;
        this.connectionType = connectionType;
        this.address = address;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    public String getAddress() {
        return address;
    }
}
