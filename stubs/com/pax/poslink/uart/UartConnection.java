// Stand-in for the payment-terminal SDK (com.pax.poslink): a serial terminal connection; no serial terminal exists here.
package com.pax.poslink.uart;

public class UartConnection {
    /**
     * Opens no port here, and both arguments are ignored.
     */
    public UartConnection(String serialPort, String baudRate) {
    }
}
