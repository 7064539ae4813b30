// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): an enhanced selection request from a reader; none is sent here.
package com.syvivia.mobile.android.mtusdk;

import java.util.ArrayList;
import java.util.List;

public class EnhancedInputRequest {
    /**
     * The data is ignored, so every getter gives an empty or zero value.
     */
    public EnhancedInputRequest(byte[] data) {
    }

    public String Title() {
        return "";
    }

    public int Type() {
        return 0;
    }

    public List<DirectoryEntry> EnhancedSelectionList() {
        return new ArrayList<>();
    }

    public long Timeout() {
        return 0;
    }
}
