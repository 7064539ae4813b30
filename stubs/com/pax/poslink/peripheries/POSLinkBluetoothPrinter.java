// Stand-in for the payment-terminal SDK (com.pax.poslink): a Bluetooth receipt printer. It needs a
// MAC address; its paper is a text file per receipt named after that address (ReceiptRenderer).
package com.pax.poslink.peripheries;

import android.content.Context;
import android.graphics.Typeface;

public class POSLinkBluetoothPrinter {
    private final Context context;
    private String macAddress;

    private POSLinkBluetoothPrinter(Context context) {
        this.context = context;
    }

    public static POSLinkBluetoothPrinter getInstance(Context context) {
        return new POSLinkBluetoothPrinter(context);
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    /**
     * The gray level is ignored here because the receipt is plain text, whereas the SDK printer
     * uses it to set print darkness.
     */
    public void setGray(int gray) {
    }

    public void setTypeFace(Typeface typeface) {
    }

    public void print(String data, int cutMode, POSLinkPrinter.PrintListener listener) {
        boolean noAddress = macAddress == null || macAddress.isEmpty();
        ReceiptRenderer.print(context, noAddress ? null : "bluetooth-" + macAddress, data, cutMode, listener);
    }
}
