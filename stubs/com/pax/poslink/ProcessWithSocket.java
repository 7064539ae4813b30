// Stand-in for the payment-terminal SDK (com.pax.poslink): an exchange over a socket; no such terminal exists here.
package com.pax.poslink;

import com.pax.poslink.network.Connection;

public class ProcessWithSocket extends NoTerminalProcess {
    public ProcessWithSocket(Connection connection) {
    }
}
