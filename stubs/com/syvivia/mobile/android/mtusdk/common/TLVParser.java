// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): hex helpers for MQTT traffic.
package com.syvivia.mobile.android.mtusdk.common;

import com.syvivia.mobile.android.mtaesdukpt.MTParser;

public class TLVParser {
    public static byte[] getByteArrayFromHexString(String hex) {
        return MTParser.getByteArrayFromHexString(hex);
    }

    public static String getHexString(byte[] data) {
        return MTParser.getHexString(data);
    }
}
