// Stand-in for the payment-terminal SDK (com.pax.poslink): a terminal connection; no network terminal exists here.
package com.pax.poslink.network;

public class OkHttpsConnection extends Connection {
    public OkHttpsConnection(String ip, int port, int timeout) {
        super(ip, port, timeout);
    }
}
