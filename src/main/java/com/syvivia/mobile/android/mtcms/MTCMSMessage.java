/*
 * The constructor accepts a message's parts and keeps none of them, so no instance carries data.
 */
package com.syvivia.mobile.android.mtcms;

/**
 * One CMS message, built from its type (1 request, 2 response, 3 notification), group, code,
 * sub-code and value; nothing reads them back.
 */
public class MTCMSMessage {
	public MTCMSMessage(int msgType, int msgGroup, int msgCode, int subCode, int valueLength, byte[] value)
	{
	}
}
