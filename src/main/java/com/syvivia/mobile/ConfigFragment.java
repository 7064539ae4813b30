/*
 * Declares configuration screen hooks for session setup, device status changes, display and output
 * text, and SDK events; every body is empty, so calls have no effect.
 */
package com.syvivia.mobile;

import com.syvivia.mobile.android.mtusdk.EventType;
import com.syvivia.mobile.android.mtusdk.IData;

public class ConfigFragment {
	public void init(SessionManager manager) {}

    public void OnMQTTDeviceStatusChanged() {}
	
    public void sendToDisplay(String data){}
    
    public void sendToOutput(String data){}

    public void processEvent(EventType event, IData data){}
}
