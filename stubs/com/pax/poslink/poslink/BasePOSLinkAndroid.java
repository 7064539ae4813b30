// Stand-in for the payment-terminal SDK (com.pax.poslink): the SDK's base start-up.
package com.pax.poslink.poslink;

public class BasePOSLinkAndroid {
    public static void baseInit() {
    }
}
