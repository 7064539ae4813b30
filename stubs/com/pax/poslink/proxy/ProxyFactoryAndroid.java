// Stand-in for the payment-terminal SDK (com.pax.poslink): the POS listener proxy, which is off here.
package com.pax.poslink.proxy;

import android.content.Context;

import com.pax.poslink.ProxyHostConnectionAndroid;
import com.pax.poslink.proxy.commandHandler.CommandHandler;

import java.util.List;

public class ProxyFactoryAndroid {
    public ProxyFactoryAndroid(Context context, List<CommandHandler> handlers, ProxyHostConnectionAndroid connection) {
    }
}
