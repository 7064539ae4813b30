// Stand-in for a card reader found by the card-reader SDK: an MMS reader on Bluetooth LE at the address of the setting mtusdk.reader. It opens and closes, and reads one card for each transaction started while connected.
package com.syvivia.mobile.android.mtusdk;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInReader implements IDevice, IDeviceControl, IDeviceCapabilities {
    private final String address;
    private final List<IEventSubscriber> subscribers = new CopyOnWriteArrayList<>();
    private volatile ConnectionState connectionState = ConnectionState.Disconnected;

    public StandInReader(String address) {
        this.address = address;
    }

    /** Event data that is text, such as a transaction status "card_detected,Card Detected,". */
    private static IData text(String value) {
        return new IData() {
            @Override
            public String StringValue() {
                return value;
            }

            @Override
            public byte[] ByteArray() {
                return value.getBytes(StandardCharsets.US_ASCII);
            }
        };
    }

    private void send(EventType eventType, IData data) {
        for (IEventSubscriber subscriber : subscribers) {
            subscriber.OnEvent(eventType, data);
        }
    }

    private void setConnectionState(ConnectionState state) {
        connectionState = state;
        send(EventType.ConnectionState, text(state.name()));
    }

    @Override
    public String Name() {
        return address;
    }

    @Override
    public ConnectionInfo getConnectionInfo() {
        return new ConnectionInfo(DeviceType.MMS, ConnectionType.BLUETOOTH_LE, address);
    }

    @Override
    public ConnectionState getConnectionState() {
        return connectionState;
    }

    @Override
    public IDeviceConfiguration getDeviceConfiguration() {
        return null;
    }

    @Override
    public IDeviceCapabilities getCapabilities() {
        return this;
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return null;
    }

    @Override
    public IDeviceControl getDeviceControl() {
        return this;
    }

    @Override
    public List<PaymentMethod> PaymentMethods() {
        return Arrays.asList(PaymentMethod.MSR, PaymentMethod.Contact, PaymentMethod.Contactless);
    }

    @Override
    public boolean open() {
        setConnectionState(ConnectionState.Connected);
        return true;
    }

    @Override
    public boolean close() {
        setConnectionState(ConnectionState.Disconnected);
        return true;
    }

    /**
     * Answers at once; a card is then read on another thread. The result is two length bytes and
     * F9 holding the amount, 9F02 in cents as 12 BCD digits ("4.50" gives 000000000450).
     */
    @Override
    public boolean startTransaction(ITransaction transaction) {
        if (connectionState != ConnectionState.Connected) {
            return false;
        }
        // "4.50" gives 450. More than two decimal places make longValueExact throw, and a
        // transaction of another class throws ClassCastException.
        long cents = new BigDecimal(((Transaction) transaction).Amount()).movePointRight(2).longValueExact();
        String amount = "9F0206" + String.format("%012d", cents);
        // For 450 the amount text is 9F0206000000000450, which is 9 bytes, so the result starts
        // 000BF909: 11 bytes in all, 9 of them inside F9.
        String result = String.format("%04XF9%02X", amount.length() / 2 + 2, amount.length() / 2) + amount;
        // No card is read. The three events follow in a fixed order from a new thread, possibly
        // before this method returns.
        new Thread(() -> {
            send(EventType.TransactionStatus, text("card_detected,Card Detected,"));
            send(EventType.TransactionResult, new BaseData(result));
            send(EventType.TransactionStatus, text("transaction_completed,Transaction Completed,"));
        }).start();
        return true;
    }

    @Override
    public boolean cancelTransaction() {
        // Sends the cancelled status even when no transaction is running, and does not stop a
        // thread already started.
        send(EventType.TransactionStatus, text("transaction_cancelled,Transaction Cancelled,"));
        return true;
    }

    @Override
    public boolean subscribeAll(IEventSubscriber subscriber) {
        return subscribers.add(subscriber);
    }

    @Override
    public boolean unsubscribeAll(IEventSubscriber subscriber) {
        return subscribers.remove(subscriber);
    }

    /**
     * Every request from here to the end of the class is refused with false.
     */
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

    @Override
    public boolean showBarCode(BarCodeRequest request, byte timeout, Object reserved) {
        return false;
    }

    @Override
    public boolean startBarCodeReader(byte timeout, byte options) {
        return false;
    }

    @Override
    public boolean showImage(ImageData image, byte timeout) {
        return false;
    }

    @Override
    public boolean showImage(byte imageId) {
        return false;
    }

    @Override
    public boolean displayMessage(byte messageId, byte timeout) {
        return false;
    }

    @Override
    public boolean deviceReset() {
        return false;
    }

    @Override
    public boolean startPersonalInfoEntry(CaptureType type, boolean confirm) {
        return false;
    }
}
