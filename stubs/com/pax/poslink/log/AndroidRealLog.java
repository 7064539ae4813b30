// Stand-in for the payment-terminal SDK (com.pax.poslink): the SDK's log on the Android log.
package com.pax.poslink.log;

import com.pax.poslink.util.RealLog;

public class AndroidRealLog implements RealLog {
    private static final String TAG = "POSLink";

    @Override
    public void configure() {
    }

    @Override
    public void error(String text) {
        android.util.Log.e(TAG, text);
    }

    @Override
    public void error(String text, Throwable throwable) {
        android.util.Log.e(TAG, text, throwable);
    }

    @Override
    public void info(String text) {
        android.util.Log.i(TAG, text);
    }

    @Override
    public void deleteExpiredLog() {
    }
}
