// Stand-in for the payment-terminal SDK (com.pax.poslink): protocol helpers.
package com.pax.poslink;

public class POSLinkCommon {
    /** The longitudinal redundancy check: the XOR of all characters. */
    public static char lrc(String data) {
        char lrc = 0;
        for (int i = 0; i < data.length(); i++) {
            lrc ^= data.charAt(i);
        }
        return lrc;
    }
}
