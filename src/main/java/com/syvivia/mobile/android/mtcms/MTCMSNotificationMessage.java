/*
 * Creates notification messages by forwarding group, code, subcode, value length and value
 * unchanged to MTCMSMessage.
 */
package com.syvivia.mobile.android.mtcms;

public class MTCMSNotificationMessage extends MTCMSMessage 
{

	public MTCMSNotificationMessage(int msgGroup, int msgCode, int subCode, int valueLength, byte[] value)
	{
		// message type 3: notification
		super (3, msgGroup, msgCode, subCode, valueLength, value);
	}
}
