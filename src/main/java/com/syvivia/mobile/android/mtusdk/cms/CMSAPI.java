/*
 * Builds CMS device objects for the SDK, either from caller-supplied connection details or by
 * scanning attached USB devices. getDeviceList hands off to the USB scan, which filters the
 * system's USB device list by one vendor and product ID pair and passes each match through
 * createDevice. No state is kept between calls.
 */
package com.syvivia.mobile.android.mtusdk.cms;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.syvivia.mobile.android.mtusdk.ConnectionInfo;
import com.syvivia.mobile.android.mtusdk.ConnectionType;
import com.syvivia.mobile.android.mtusdk.CoreAPI;
import com.syvivia.mobile.android.mtusdk.DeviceInfo;
import com.syvivia.mobile.android.mtusdk.DeviceType;
import com.syvivia.mobile.android.mtusdk.IDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CMSAPI {

    static public IDevice createDevice(Context context, ConnectionType ct, String conAddr, String deviceId, String deviceLabel, String deviceSerial) {
        String ctName = CoreAPI.GetConnectionTypeString(ct);
        // The device type is always CMF, whatever connection type is passed in.
        ConnectionInfo conInfoUSBHID = new ConnectionInfo(DeviceType.CMF, ct, conAddr);
        String sn = deviceSerial;
        // For example, with a type string "USB", id "oDynamo" and label "/dev/bus/usb/001/002",
        // the name is "[USB oDynamo] /dev/bus/usb/001/002".
        String devNameUSBHID = "[" + ctName + " " + deviceId + "] " + deviceLabel;
        DeviceInfo devInfoUSBHID = new DeviceInfo(devNameUSBHID, deviceId, sn);
        IDevice dev = new CMSDevice(context, conInfoUSBHID, devInfoUSBHID);
        return dev;
    }

    static public List<IDevice> getDeviceList(Context context) {
        return getUSBDevices(context);
    }

    static private List<IDevice> getUSBDevices(Context context) {
        List<IDevice> list = new ArrayList<IDevice>();

        // If the USB service is unavailable, the method returns an empty list.
        UsbManager usbMgr = (UsbManager) context.getSystemService(Context.USB_SERVICE);

        if (usbMgr != null) {
            HashMap<String, UsbDevice> devices = usbMgr.getDeviceList();
            Iterator<UsbDevice> iterator = devices.values().iterator();
            while (iterator.hasNext()) {
                UsbDevice usbd = iterator.next();
                if (usbd != null) {
                    // Devices that match neither ID are skipped.
                    if (usbd.getVendorId() == 0x0801 && usbd.getProductId() == 0x001B) {
                        String deviceId = "oDynamo";
                        String sn = "";
                        String deviceAddress = usbd.getDeviceName();
                        // The connection address and serial are empty, so the USB device path
                        // reaches the device only through its display name.
                        IDevice dev = createDevice(context, ConnectionType.USB, "", deviceId, deviceAddress, sn);
                        if (dev != null) {
                            list.add(dev);
                        }
                    }
                }
            }
        }

        return list;
    }
}
