package com.syvivia.mobile.android.mtcms;

/**
 * One CMS message: its type (1 request, 2 response, 3 notification), group, code, sub-code and
 * value.
 */
public class MTCMSMessage {
	private final int msgType;
	private final int msgGroup;
	private final int msgCode;
	private final int subCode;
	private final int valueLength;
	private final byte[] value;

	public MTCMSMessage(int msgType, int msgGroup, int msgCode, int subCode, int valueLength, byte[] value)
	{
		this.msgType = msgType;
		this.msgGroup = msgGroup;
		this.msgCode = msgCode;
		this.subCode = subCode;
		this.valueLength = valueLength;
		this.value = value;
	}
}
