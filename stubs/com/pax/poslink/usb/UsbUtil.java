// Stand-in for the payment-terminal SDK (com.pax.poslink): the USB attach watcher; no USB device exists here.
package com.pax.poslink.usb;

import android.content.Context;

public class UsbUtil {
    /**
     * The callback is never kept or run here, since no USB device is watched.
     */
    public static void registerAttachDeviceBroadcast(Context context, Runnable onAttach) {
    }
}
