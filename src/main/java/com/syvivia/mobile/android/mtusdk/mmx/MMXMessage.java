/*
 * Pairs an integer tag with a byte payload; getData returns the stored array itself, not a copy.
 */
package com.syvivia.mobile.android.mtusdk.mmx;

public class MMXMessage {
	
	
	
	protected int mTag;
	protected byte[] mData;
	
	public MMXMessage(int tag, byte[] data) {
		mTag = tag;
		mData = data;
	}
	
	public int getTag()
	{
		return mTag;
	}
	
	public byte[] getData()
	{
		return mData;
	}
}
