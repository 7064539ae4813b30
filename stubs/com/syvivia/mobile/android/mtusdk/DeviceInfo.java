// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): a reader's name, id and serial number.
package com.syvivia.mobile.android.mtusdk;

public class DeviceInfo {
    private final String name;
    private final String id;
    private final String serial;

    public DeviceInfo(String name, String id, String serial) {
        this.name = name;
        this.id = id;
        this.serial = serial;
    }
}
