/*
 * Holds the settings, connection state and last error of a connection service, and forwards events
 * to an optional adapter. Settings are stored by the initialize and set methods; connect,
 * disconnect, sendData and run do nothing in this class. Every adapter notification goes through a
 * raise method, which skips the call when no adapter is set and discards any exception the adapter
 * throws. State changes reach the adapter only when the new state differs from the stored one.
 */
package com.syvivia.mobile.android.mtusdk.mmx;

import android.content.Context;

public class MMXBaseService implements IMMXService, Runnable {
	
	private static final String TAG = "MMXBaseService";

	
	protected Context mContext;
	protected IMMXServiceAdapter mServiceAdapter = null;
	
	protected String mAddress = "";
	protected String mClientCertificateFormat = "";
	protected byte[] mClientCertificateData = null;
	protected String mClientCertificatePassword = "";
	protected boolean mIgnoreTLSNameMismatchError = false;
	/**
	 * Starts as Disconnected, so setting Disconnected before any other state raises no event.
	 */
	protected MMXConnectionState mConnectionState = MMXConnectionState.Disconnected;
	protected String mConnectionError = "";
	
	//region implements
	public void initialize(Context context, IMMXServiceAdapter adapter) {
		mContext = context;
		mServiceAdapter = adapter;
	}
	
	public void setAddress(String address) {
		mAddress = address;
	}
	
	public void setClientCertificate(String format, byte[] data, String password) {
		mClientCertificateFormat = format;
		mClientCertificateData = data;
		mClientCertificatePassword = password;
	}
	
	public void setIgnoreTLSNameMismatchError(boolean ignoreTLSNameMismatchError) {
		mIgnoreTLSNameMismatchError = ignoreTLSNameMismatchError;
	}
	
	/**
	 * Empty here, so calling these on this class never changes state or raises events.
	 */
	public void connect() {}
	public void disconnect() {}
	public MMXConnectionState getState() { return mConnectionState; }
	public String getConnectionError() { return mConnectionError; }
	public void sendData(byte[] data) {};
	
	//endregion
	
	//region adapter
	protected void raiseOnConnectionStateChanged(MMXConnectionState connectionState) {
		// With no adapter the event is dropped, and an adapter exception is swallowed so it cannot
		// reach the caller.
		if(mServiceAdapter != null) {
			try{
				mServiceAdapter.OnConnectionStateChanged(connectionState);
			} catch(Exception exc) {}
		}
	}
	
	protected void raiseOnBondingFailure() {
		if(mServiceAdapter != null) {
			try{
				mServiceAdapter.OnBondingFailure();
			} catch(Exception exc) {}
		}
	}
	
	protected void raiseOnDataReceived(byte[] data) {
		if(mServiceAdapter != null) {
			try{
				mServiceAdapter.OnDataReceived(data);
			} catch(Exception exc) {}
		}
	}
	
	protected void raiseOnDataProgress(int dataProgress) {
		if(mServiceAdapter != null) {
			try{
				mServiceAdapter.OnSendDataProgress(dataProgress);
			} catch(Exception exc) {}
		}
	}
	
	//endregion
	
	protected void setConnectionState(MMXConnectionState value) {
		// Setting Disconnected while already Disconnected raises nothing, so repeated calls notify
		// once.
		if(value != mConnectionState) {
			mConnectionState = value;
			raiseOnConnectionStateChanged(value);
		}
	}
	
	/**
	 * The error is only stored, not reported to the adapter; callers read it through
	 * getConnectionError.
	 */
	protected void SetConnectionError(String value) {
		mConnectionError = value;
	}
	
	protected void setDataReceived(byte[] data) {
		raiseOnDataReceived(data);
	}

	@Override
	public void run() {
	}
}
