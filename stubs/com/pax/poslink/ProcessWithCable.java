// Stand-in for the payment-terminal SDK (com.pax.poslink): an exchange over a serial cable; no such terminal exists here.
package com.pax.poslink;

import com.pax.poslink.uart.UartConnection;

public class ProcessWithCable extends NoTerminalProcess {
    public ProcessWithCable(UartConnection connection) {
    }
}
