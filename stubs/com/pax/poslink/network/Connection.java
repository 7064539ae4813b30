// Stand-in for the payment-terminal SDK (com.pax.poslink): a terminal connection; no network terminal exists here.
package com.pax.poslink.network;

public class Connection {
    public Connection(String ip, int port, int timeout) {
    }
}
