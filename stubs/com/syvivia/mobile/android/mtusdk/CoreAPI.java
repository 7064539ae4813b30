// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): finds readers. No reader hardware exists here: a search for MMS readers finds the StandInReader at the address that the system property mtusdk.reader gives, and unset, every search finds none.
package com.syvivia.mobile.android.mtusdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CoreAPI {
    /** The readers of the given type, handed to the callback too. */
    public static List<IDevice> getDeviceList(Context context, DeviceType deviceType, IDeviceListCallback callback) {
        List<IDevice> devices = new ArrayList<>();
        // No Bluetooth or USB scan happens: this property alone decides, and the callback runs at
        // once on the calling thread.
        String reader = System.getProperty("mtusdk.reader", "");
        if (deviceType == DeviceType.MMS && !reader.isEmpty()) {
            devices.add(new StandInReader(reader));
        }
        if (callback != null) {
            callback.onDeviceListReady(devices);
        }
        return devices;
    }

    public static void startMQTTDeviceStatusMonitoring(IMQTTDeviceStatusCallback callback) {
    }

    public static void stopMQTTDeviceStatusMonitoring() {
    }

    public static String GetConnectionTypeString(ConnectionType connectionType) {
        return connectionType == null ? "" : connectionType.name();
    }
}
