// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): event data as bytes.
package com.syvivia.mobile.android.mtusdk;

import com.syvivia.mobile.android.mtaesdukpt.MTParser;

public class BaseData implements IData {
    private final byte[] data;

    public BaseData(String hex) {
        this(MTParser.getByteArrayFromHexString(hex));
    }

    public BaseData(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    @Override
    public String StringValue() {
        return MTParser.getHexString(data);
    }

    @Override
    public byte[] ByteArray() {
        return data;
    }
}
