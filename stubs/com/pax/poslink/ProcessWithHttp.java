// Stand-in for the payment-terminal SDK (com.pax.poslink): an exchange over HTTP; no such terminal exists here.
package com.pax.poslink;

import com.pax.poslink.network.Connection;

public class ProcessWithHttp extends NoTerminalProcess {
    public ProcessWithHttp(Connection connection) {
    }
}
