// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): event data from a reader.
package com.syvivia.mobile.android.mtusdk;

public interface IData {
    String StringValue();

    byte[] ByteArray();
}
