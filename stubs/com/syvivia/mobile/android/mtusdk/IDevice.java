// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): a card reader.
package com.syvivia.mobile.android.mtusdk;

public interface IDevice {
    String Name();

    ConnectionInfo getConnectionInfo();

    ConnectionState getConnectionState();

    IDeviceConfiguration getDeviceConfiguration();

    IDeviceCapabilities getCapabilities();

    DeviceInfo getDeviceInfo();

    IDeviceControl getDeviceControl();

    boolean cancelTransaction();

    boolean requestPAN(PANRequest panRequest, PINRequest pinRequest);

    boolean requestPIN(PINRequest pinRequest);

    boolean requestSignature();

    boolean sendAuthorization(IData data);

    boolean sendSelection(IData data);

    boolean startTransaction(ITransaction transaction);

    boolean subscribeAll(IEventSubscriber subscriber);

    boolean unsubscribeAll(IEventSubscriber subscriber);

    boolean sendNFCCommand(IData data, boolean lastCommand, boolean encrypt);

    boolean sendClassicNFCCommand(IData data, boolean lastCommand, boolean encrypt);

    boolean sendDESFireNFCCommand(IData data, boolean lastCommand, boolean encrypt);

    boolean sendPlusNFCCommand(IData data, boolean lastCommand, boolean encrypt);
}
