/*
 * Declares device screen hooks for session setup, output text, SDK events and device status; all
 * bodies are empty, so calls do nothing.
 */
package com.syvivia.mobile;

import com.syvivia.mobile.android.mtusdk.EventType;
import com.syvivia.mobile.android.mtusdk.IData;

public class DevicesFragment {
	public void init(SessionManager manager){}

    public void sendToOutput(String data){}

    public void processEvent(EventType event, IData data){}
   
    public void OnMQTTDeviceStatusChanged(){}

}
