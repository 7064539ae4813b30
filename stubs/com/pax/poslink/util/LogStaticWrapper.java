// Stand-in for the payment-terminal SDK (com.pax.poslink): the SDK's static log access.
package com.pax.poslink.util;

public class LogStaticWrapper {
    private static final LogStaticWrapper INSTANCE = new LogStaticWrapper();

    public static LogStaticWrapper getLog() {
        return INSTANCE;
    }

    public void e(String text) {
        android.util.Log.e("POSLink", text);
    }
}
