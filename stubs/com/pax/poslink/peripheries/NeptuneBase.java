// Stand-in for the payment-terminal SDK (com.pax.poslink): the terminal's device library loader; no device library exists here.
package com.pax.poslink.peripheries;

import android.content.Context;

public class NeptuneBase {
    public static void loadDex(Context context) {
    }
}
