/*
 * Implements IDevice with fixed answers. It keeps the ConnectionInfo and DeviceInfo passed to the
 * constructor and returns them, and names itself by the connection's address. It always reports
 * Disconnected and answers every transaction, NFC and subscription call with false without acting
 * on its arguments. No call changes its state, so the methods may be called in any order and any
 * number of times.
 */
package com.syvivia.mobile.android.mtusdk.cms;

import android.content.Context;

import com.syvivia.mobile.android.mtusdk.ConnectionInfo;
import com.syvivia.mobile.android.mtusdk.ConnectionState;
import com.syvivia.mobile.android.mtusdk.DeviceInfo;
import com.syvivia.mobile.android.mtusdk.IData;
import com.syvivia.mobile.android.mtusdk.IDevice;
import com.syvivia.mobile.android.mtusdk.IDeviceCapabilities;
import com.syvivia.mobile.android.mtusdk.IDeviceConfiguration;
import com.syvivia.mobile.android.mtusdk.IDeviceControl;
import com.syvivia.mobile.android.mtusdk.IEventSubscriber;
import com.syvivia.mobile.android.mtusdk.ITransaction;
import com.syvivia.mobile.android.mtusdk.PANRequest;
import com.syvivia.mobile.android.mtusdk.PINRequest;

/**
 * A CMS reader found on USB. Without its hardware link it stays disconnected: it has no control,
 * configuration or capabilities, and every command answers false.
 */
public class CMSDevice implements IDevice {
    /**
     * Both fields are final and set once by the constructor.
     */
    private final ConnectionInfo connectionInfo;
    private final DeviceInfo deviceInfo;

    /**
     * connectionInfo must not be null, because Name() reads its address. deviceInfo is returned as
     * given, null included.
     */
    public CMSDevice(Context context, ConnectionInfo connectionInfo, DeviceInfo deviceInfo) {
        this.connectionInfo = connectionInfo;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public String Name() {
        return connectionInfo.getAddress();
    }

    @Override
    public ConnectionInfo getConnectionInfo() {
        return connectionInfo;
    }

    @Override
    public ConnectionState getConnectionState() {
        // This value is fixed and never changes, whatever other calls are made.
        return ConnectionState.Disconnected;
    }

    @Override
    public IDeviceConfiguration getDeviceConfiguration() {
        return null;
    }

    @Override
    public IDeviceCapabilities getCapabilities() {
        return null;
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public IDeviceControl getDeviceControl() {
        return null;
    }

    @Override
    public boolean cancelTransaction() {
        return false;
    }

    @Override
    public boolean requestPAN(PANRequest panRequest, PINRequest pinRequest) {
        return false;
    }

    @Override
    public boolean requestPIN(PINRequest pinRequest) {
        return false;
    }

    @Override
    public boolean requestSignature() {
        return false;
    }

    @Override
    public boolean sendAuthorization(IData data) {
        return false;
    }

    @Override
    public boolean sendSelection(IData data) {
        return false;
    }

    @Override
    public boolean startTransaction(ITransaction transaction) {
        return false;
    }

    @Override
    public boolean subscribeAll(IEventSubscriber subscriber) {
        return false;
    }

    @Override
    public boolean unsubscribeAll(IEventSubscriber subscriber) {
        return false;
    }

    @Override
    public boolean sendNFCCommand(IData data, boolean lastCommand, boolean encrypt) {
        return false;
    }

    @Override
    public boolean sendClassicNFCCommand(IData data, boolean lastCommand, boolean encrypt) {
        return false;
    }

    @Override
    public boolean sendDESFireNFCCommand(IData data, boolean lastCommand, boolean encrypt) {
        return false;
    }

    @Override
    public boolean sendPlusNFCCommand(IData data, boolean lastCommand, boolean encrypt) {
        return false;
    }
}
