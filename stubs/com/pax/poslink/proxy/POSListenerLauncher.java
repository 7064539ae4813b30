// Stand-in for the payment-terminal SDK (com.pax.poslink): the POS listener proxy, which is off here.
package com.pax.poslink.proxy;

import com.pax.poslink.CommSetting;

public class POSListenerLauncher {
    private static final POSListenerLauncher INSTANCE = new POSListenerLauncher();

    public static POSListenerLauncher getInstance() {
        return INSTANCE;
    }

    public void init(POSListener listener) {
    }

    public void setCommSetting(CommSetting setting) {
    }

    public void start() {
    }

    public void stop() {
    }
}
