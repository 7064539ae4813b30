// Stand-in for the payment-terminal SDK (com.pax.poslink): the POS listener proxy, which is off here.
package com.pax.poslink.proxy;

public class POSListener {
    public POSListener(ProxyFactoryAndroid factory) {
    }
}
