// Stand-in for the payment-terminal SDK (com.pax.poslink): makes the link to the terminal.
package com.pax.poslink.poslink;

import android.content.Context;

import com.pax.poslink.PosLink;

public class POSLinkCreator {
    public static PosLink createPoslink(Context context) {
        return new PosLink();
    }
}
