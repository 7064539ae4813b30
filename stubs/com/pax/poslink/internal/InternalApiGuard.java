// Stand-in for the payment-terminal SDK (com.pax.poslink): the guard of the SDK's internal calls.
package com.pax.poslink.internal;

import android.content.Context;

public class InternalApiGuard {
    public static boolean isAllowed(Context context) {
        return false;
    }
}
