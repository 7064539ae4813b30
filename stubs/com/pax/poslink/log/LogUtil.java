// Stand-in for the payment-terminal SDK (com.pax.poslink): the filter applied to log lines.
package com.pax.poslink.log;

public class LogUtil {
    public static String filterLog(String message) {
        return message;
    }
}
