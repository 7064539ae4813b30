/*
 * Implements IDevice with fixed answers and no hardware behind it. The name, connection info and
 * device info are constants. The connection state is always Disconnected. The configuration,
 * capabilities and control accessors return null. Every request, command and subscription method
 * ignores its arguments and returns true, so callers see each operation as accepted. No fields are
 * kept, so the methods can be called in any order and never affect one another.
 */
package com.melleto.magteklib

import com.syvivia.mobile.android.mtusdk.ConnectionInfo
import com.syvivia.mobile.android.mtusdk.ConnectionState
import com.syvivia.mobile.android.mtusdk.ConnectionType
import com.syvivia.mobile.android.mtusdk.DeviceInfo
import com.syvivia.mobile.android.mtusdk.DeviceType
import com.syvivia.mobile.android.mtusdk.IData
import com.syvivia.mobile.android.mtusdk.IDevice
import com.syvivia.mobile.android.mtusdk.IDeviceCapabilities
import com.syvivia.mobile.android.mtusdk.IDeviceConfiguration
import com.syvivia.mobile.android.mtusdk.IDeviceControl
import com.syvivia.mobile.android.mtusdk.IEventSubscriber
import com.syvivia.mobile.android.mtusdk.ITransaction
import com.syvivia.mobile.android.mtusdk.PANRequest
import com.syvivia.mobile.android.mtusdk.PINRequest

class EmulatedDevice : IDevice {
    override fun Name(): String? {
        return "Emulated Device";
    }

    /**
     * Reports an MMS device over Bluetooth LE at a fixed address, building a new ConnectionInfo
     * with the same values on each call.
     */
    override fun getConnectionInfo(): ConnectionInfo? {
        return ConnectionInfo(DeviceType.MMS, ConnectionType.BLUETOOTH_LE, "01:02:03:04:05:06");
    }

    /**
     * Stays Disconnected even after startTransaction or subscribeAll return true, because nothing
     * in the class changes it.
     */
    override fun getConnectionState(): ConnectionState? {
        return ConnectionState.Disconnected;
    }

    /**
     * Callers must handle null here, and also from getCapabilities and getDeviceControl.
     */
    override fun getDeviceConfiguration(): IDeviceConfiguration? {
        return null
    }

    override fun cancelTransaction(): Boolean {
        return true;
    }

    override fun getCapabilities(): IDeviceCapabilities? {
        return null;
    }

    override fun getDeviceInfo(): DeviceInfo? {
        return DeviceInfo("Emulated Device", "EM1.0", "0123456789");
    }

    override fun getDeviceControl(): IDeviceControl? {
        return null;
    }

    /**
     * Neither request is read, and null requests are accepted too; true only means the call
     * returned, not that a PAN was captured.
     */
    override fun requestPAN(pPANRequest: PANRequest?, piPINRequest: PINRequest?): Boolean {
        return true;
    }

    override fun requestPIN(piPINRequest: PINRequest?): Boolean {
        return true;
    }

    override fun requestSignature(): Boolean {
        return true;
    }

    override fun sendAuthorization(pTXReq: IData?): Boolean {
        return true;
    }

    override fun sendClassicNFCCommand(pNFCReq: IData?, piUOM: Boolean, piPayDATA: Boolean): Boolean {
        return true;
    }

    override fun sendDESFireNFCCommand(pDesFireReq: IData?, piCLA: Boolean, piPayDATA: Boolean): Boolean {
        return true;
    }

    override fun sendNFCCommand(pNFCReq: IData?, piNFCType: Boolean, piCLA: Boolean): Boolean {
        return true;
    }

    override fun sendPlusNFCCommand(pPlusNFCReq: IData?, piUOM: Boolean, piPayDATA: Boolean): Boolean {
        return true;
    }

    override fun sendSelection(pSelReq: IData?): Boolean {
        return true;
    }

    override fun startTransaction(pTRanRequest: ITransaction?): Boolean {
        return true;
    }

    /**
     * The subscriber is not stored, so no events are delivered to it.
     */
    override fun subscribeAll(pEventSubscriber: IEventSubscriber?): Boolean {
        return true;
    }

    override fun unsubscribeAll(pEventSubscriber: IEventSubscriber?): Boolean {
        return true;
    }
}
