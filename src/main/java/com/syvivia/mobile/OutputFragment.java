/*
 * Event and output calls to this class have no effect, so it keeps no state and needs no call
 * order.
 */
package com.syvivia.mobile;

import com.syvivia.mobile.android.mtusdk.EventType;
import com.syvivia.mobile.android.mtusdk.IData;

/**
 * Placeholder. Every method ignores its arguments and does nothing.
 */
public class OutputFragment {
    public void processEvent(EventType event, IData data){}

    public void sendToOutput(String data){}
}
