// Stand-in for the payment-terminal SDK (com.pax.poslink): the POS listener proxy connection, which is off here.
package com.pax.poslink;

import android.content.Context;

public class ProxyHostConnectionAndroid {
    public ProxyHostConnectionAndroid(Context context) {
    }
}
