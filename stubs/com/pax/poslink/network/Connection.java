// Stand-in for the payment-terminal SDK (com.pax.poslink): a terminal connection; no network terminal exists here.
package com.pax.poslink.network;

public class Connection {
    protected final String ip;
    protected final int port;
    protected final int timeout;

    public Connection(String ip, int port, int timeout) {
        this.ip = ip;
        this.port = port;
        this.timeout = timeout;
    }
}
