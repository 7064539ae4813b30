/*
 * Creates response messages by forwarding group, code, subcode, value length and value unchanged
 * to MTCMSMessage.
 */
package com.syvivia.mobile.android.mtcms;

public class MTCMSResponseMessage extends MTCMSMessage {
	
	public MTCMSResponseMessage(int msgGroup, int msgCode, int subCode, int valueLength, byte[] value)
	{
		// message type 2: response
		super (2, msgGroup, msgCode, subCode, valueLength, value);
	}
}
