/*
 * Calls to this class have no effect, so it keeps no state and needs no call order.
 */
package com.syvivia.mobile;

import com.syvivia.mobile.android.mtusdk.EventType;
import com.syvivia.mobile.android.mtusdk.IData;

/**
 * Placeholder. Every method ignores its arguments and does nothing.
 */
public class MainFragment {
    public void processEvent(EventType event, IData data){}

    public void sendToDisplay(String data){}
}
