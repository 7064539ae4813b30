// Stand-in for the payment-terminal SDK (com.pax.poslink): the SDK's log on standard error.
package com.pax.poslink.util;

public class JavaRealLogImpl implements RealLog {
    private static final String TAG = "POSLink";

    /**
     * This stub writes only to standard error and keeps no log files, so configure and
     * deleteExpiredLog do nothing.
     */
    @Override
    public void configure() {
    }

    @Override
    public void error(String text) {
        System.err.println(TAG + " E " + text);
    }

    @Override
    public void error(String text, Throwable throwable) {
        System.err.println(TAG + " E " + text + " " + throwable);
    }

    @Override
    public void info(String text) {
        System.err.println(TAG + " I " + text);
    }

    @Override
    public void deleteExpiredLog() {
    }
}
