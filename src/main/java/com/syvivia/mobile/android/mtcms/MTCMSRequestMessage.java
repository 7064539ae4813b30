/*
 * Creates request messages for MTCMSMessage, forwarding the caller's values and always using
 * subcode 0.
 */
package com.syvivia.mobile.android.mtcms;

public class MTCMSRequestMessage extends MTCMSMessage {
	
	public MTCMSRequestMessage(int msgGroup, int msgCode, int valueLength, byte[] value)
	{
		// message type 1: request
		super (1, msgGroup, msgCode, 0, valueLength, value);
	}
}
