/*
 * Set up with initialize, whose adapter receives what the service reports. An address, an optional
 * client certificate and a TLS option can be set before connect.
 */
package com.syvivia.mobile.android.mtusdk.mmx;

import android.content.Context;

/**
 * A connection to a device service.
 */
public interface IMMXService {
    void initialize(Context context, IMMXServiceAdapter adapter);

    void setAddress(String address);

    void setClientCertificate(String format, byte[] data, String password);

    void setIgnoreTLSNameMismatchError(boolean ignoreTLSNameMismatchError);

    void connect();

    void disconnect();

    MMXConnectionState getState();

    String getConnectionError();

    void sendData(byte[] data);
}
