/*
 * Holds connection settings as strings and checks most of them when set: every setter that returns
 * false does so before assigning, so a rejected value leaves the old one in place. All private
 * string fields start as "", so an unset value reads as an empty string, not null. The host value
 * is reached only through private accessors that throw IllegalAccessError unless InternalApiGuard
 * allows the given context.
 */
package com.pax.poslink;

import android.content.Context;

import com.pax.poslink.internal.InternalApiGuard;

public class CommSetting {
    public static final String TCP = "TCP";
    public static final String SSL = "SSL";
    public static final String HTTP = "HTTP";
    public static final String HTTPS = "HTTPS";
    public static final String UART = "UART";
    /**
     * The constant name is BT, but its value is "BLUETOOTH", the same string that appears in
     * commTypeList.
     */
    public static final String BT = "BLUETOOTH";
    public static final String USB = "USB";
    public static final String AIDL = "AIDL";
    public static String[] commTypeList;
    private static final String[] baudRates;
    /**
     * These deprecated public fields are separate from the private ones; no setter or getter in
     * this class reads or writes them.
     */
    @Deprecated
    public String CommType;
    @Deprecated
    public String TimeOut;
    @Deprecated
    public String SerialPort;
    @Deprecated
    public String DestIP;
    @Deprecated
    public String DestPort;
    @Deprecated
    public String MacAddr;
    private boolean enableProxy;
    private String host;
    private String type;
    private String timeOut;
    private String serialPort;
    private String baudRate;
    private String destIP;
    private String destPort;
    private String macAddr;
    private String deviceName;

    static {
        commTypeList = new String[]{"UART", "TCP", "SSL", "HTTP", "HTTPS", "BLUETOOTH", "USB", "AIDL"};
        baudRates = new String[]{"1200", "2400", "4800", "9600", "14400", "19200", "38400", "115200"};
    }

    public CommSetting() {
        this.host = "";
        this.type = "";
        this.timeOut = "";
        this.serialPort = "";
        this.baudRate = "";
        this.destIP = "";
        this.destPort = "";
        this.macAddr = "";
        this.deviceName = "";
    }

    /**
     * Exact, case-sensitive match against baudRates, so "9600" passes while "09600" or "9600 "
     * fails.
     */
    private static boolean isBaudRateSupported(String rate) {
        String[] rates = baudRates;
        int count = rates.length;

        for (int index = 0; index < count; ++index) {
            String supported = rates[index];
            if (rate.equals(supported)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only the empty string is rejected; any other name is accepted even if it is not in
     * commTypeList.
     */
    public boolean setType(String type) {
        if (type.isEmpty()) {
            return false;
        } else {
            this.type = type;
            return true;
        }
    }

    public String getType() {
        return this.type;
    }

    /**
     * Accepts any integer of -1 or more: "-1" and "5000" pass, "-2" fails, and "abc" is logged and
     * rejected. The original text is stored, so "+10" stays "+10".
     */
    public boolean setTimeOut(String timeOut) {
        try {
            int value = Integer.parseInt(timeOut);
            if (value < -1) {
                return false;
            }
        } catch (NumberFormatException e) {
            Log.exceptionLog(e);
            return false;
        }

        this.timeOut = timeOut;
        return true;
    }

    public String getTimeOut() {
        return this.timeOut;
    }

    public boolean setSerialPort(String serialPort) {
        if (serialPort.isEmpty()) {
            return false;
        } else {
            this.serialPort = serialPort;
            return true;
        }
    }

    public String getSerialPort() {
        return this.serialPort;
    }

    /**
     * Stored only if the text is one of the listed rates: "115200" is kept, "57600" returns false.
     */
    public boolean setBaudRate(String baudRate) {
        if (!baudRate.isEmpty() && isBaudRateSupported(baudRate)) {
            this.baudRate = baudRate;
            return true;
        } else {
            return false;
        }
    }

    public String getBaudRate() {
        return this.baudRate;
    }

    /**
     * No check at all; always returns true and stores whatever is passed, null included.
     */
    public boolean setDestIP(String destIP) {
        this.destIP = destIP;
        return true;
    }

    public String getDestIP() {
        return this.destIP;
    }

    /**
     * Input must parse as an integer, and values below 1 or above 65535 are rejected. Non-numeric
     * input is logged and rejected.
     */
    public boolean setDestPort(String destPort) {
        // Empty input returns false before parsing, so it is not logged; the original text is
        // stored, so "0080" stays "0080".
        if (destPort.isEmpty()) {
            return false;
        } else {
            try {
                int port = Integer.parseInt(destPort);
                if (port < 1 || port > 65535) {
                    return false;
                }
            } catch (NumberFormatException e) {
                Log.exceptionLog(e);
                return false;
            }

            this.destPort = destPort;
            return true;
        }
    }

    public String getDestPort() {
        return this.destPort;
    }

    public boolean setMacAddr(String macAddr) {
        // matches needs the whole string to fit: six hex pairs in either case joined by colons, so
        // "00:1A:2b:3C:4d:5E" passes and a dash-separated form fails.
        if (macAddr.isEmpty() || !macAddr.matches("([0-9a-fA-F]{2}:){5}([0-9a-fA-F]{2})")) {
            return false;
        } else {
            this.macAddr = macAddr;
            return true;
        }
    }

    public String getMacAddr() {
        return this.macAddr;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    private String getHost(Context context) {
        if (!InternalApiGuard.isAllowed(context)) {
            throw new IllegalAccessError("Internal API, not allow to call");
        } else {
            return this.host;
        }
    }

    private void setHost(Context context, String host) {
        if (!InternalApiGuard.isAllowed(context)) {
            throw new IllegalAccessError("Internal API, not allow to call");
        } else {
            this.host = host;
        }
    }

    /**
     * POSLinkAndroid.initPOSListener reads this flag: false stops the listener, true builds and
     * starts it.
     */
    public void setEnableProxy(boolean enableProxy) {
        this.enableProxy = enableProxy;
    }

    public boolean isEnableProxy() {
        return this.enableProxy;
    }

    @Deprecated
    public int SaveCommSettingFile() {
        return 0;
    }

    /**
     * The file name is ignored; only the default constructor runs.
     */
    @Deprecated
    public CommSetting(String commSettingFileNAme) {
        this();
    }
}
