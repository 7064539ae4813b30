// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): reads NFC events; the text is "event,detail".
package com.syvivia.mobile.android.mtusdk;

public class NFCEventBuilder {
    public static NFCEvent GetEventValue(String value) {
        // Text that is unknown or null gives Failed instead of throwing.
        try {
            return NFCEvent.valueOf(value.split(",")[0].trim());
        } catch (RuntimeException e) {
            return NFCEvent.Failed;
        }
    }

    public static String GetDetail(String value) {
        int comma = value == null ? -1 : value.indexOf(',');
        return comma < 0 ? "" : value.substring(comma + 1);
    }
}
