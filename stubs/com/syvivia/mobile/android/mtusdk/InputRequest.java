// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): a selection request from a reader; none is sent here.
package com.syvivia.mobile.android.mtusdk;

import java.util.ArrayList;
import java.util.List;

public class InputRequest {
    public static final int INPUT_TYPE_LANGUAGE = 1;

    /**
     * The data is ignored, so every getter gives an empty or zero value.
     */
    public InputRequest(byte[] data) {
    }

    public String Title() {
        return "";
    }

    public int Type() {
        return 0;
    }

    public List<String> SelectionList() {
        return new ArrayList<>();
    }

    public long Timeout() {
        return 0;
    }
}
