/*
 * Drives the card-reader handlers on the "<syvivia>" channel through DartHost's messenger. Every
 * event sent on "<syvivia>/events" is collected in a PrintingSink. When the system property
 * mtusdk.reader is not set, a scan finds one emulated device at 01:02:03:04:05:06 and sends a
 * "Scan:Emulator mode" event. When the property is set, the device at that address is used
 * instead. Tests check both the reply values and the type:value text of the events, and wait with
 * DartHost.idle for events that arrive after a call has returned.
 */
package com.melleto.main.handlers.syvivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melleto.host.DartHost;
import com.syvivia.mobile.android.mtaesdukpt.MTParser;

import io.flutter.plugin.common.BinaryMessenger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SyviViaJobsTest {
    private static final String CHANNEL = "<syvivia>";

    private BinaryMessenger messenger;
    /**
     * The listener is registered in start, before any call, so events from every call in a test
     * are caught.
     */
    private DartHost.PrintingSink events;

    @Before
    public void start() {
        messenger = DartHost.start();
        events = new DartHost.PrintingSink(CHANNEL + "/events");
        messenger.listen(CHANNEL + "/events", null, events);
    }

    /**
     * Returns the whole Reply rather than only its value, so tests can also check errorCode.
     */
    private DartHost.Reply call(String method, Object arguments) {
        return DartHost.invoke(messenger, CHANNEL, method, arguments, 20000);
    }

    /**
     * Rebuilt from all events seen so far each time, so earlier calls of the same test are
     * included; events that are not maps are skipped.
     */
    private List<String> eventTexts() {
        List<String> texts = new ArrayList<>();
        for (Object event : events.events) {
            if (event instanceof Map) {
                Map<?, ?> map = (Map<?, ?>) event;
                texts.add(map.get("type") + ":" + map.get("value"));
            }
        }
        return texts;
    }

    private static Map<String, Object> index(Object index) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("index", index);
        return arguments;
    }

    @Test
    public void scanSelectAndQueryTheEmulatedDevice() {
        // Before any scan, getDevice replies with an empty map.
        assertEquals(new HashMap<>(), call("getDevice", null).value);
        List<?> devices = (List<?>) call("scanDevices", null).value;
        assertEquals(1, devices.size());
        Map<?, ?> device = (Map<?, ?>) devices.get(0);
        assertEquals("01:02:03:04:05:06", device.get("address"));
        assertEquals("MMS", device.get("deviceType"));
        assertEquals("BLUETOOTH_LE", device.get("connectionType"));
        assertTrue(eventTexts().contains("Scan:Emulator mode"));

        assertEquals(device, call("selectDevice", index(0)).value);
        // Without an index, selectDevice fails with errorCode "DeviceError" and also sends an
        // event with the same type.
        assertEquals("DeviceError", call("selectDevice", new HashMap<>()).errorCode);
        assertTrue(eventTexts().contains("DeviceError:Device index is invalid"));
        assertEquals(device, call("getDevice", null).value);
        assertEquals(device, call("getSelectedDevice", null).value);
        assertEquals("Disconnected", call("getConnectionState", null).value);
        assertEquals(true, call("connectDevice", null).value);
        assertEquals(true, call("disconnectDevice", null).value);
        assertEquals(true, call("cancelTransaction", null).value);

        Map<String, Object> amount = new HashMap<>();
        amount.put("amount", "1.00");
        assertEquals(false, call("startTransaction", amount).value);
        assertTrue(eventTexts().contains("TransactionError:No device selected"));
    }

    @Test
    public void theReaderOfTheSettingConnectsReadsACardAndDisconnects() {
        // The property is cleared in the finally block, so other tests still get the emulated
        // device even if an assertion fails.
        System.setProperty("mtusdk.reader", "0C:1D:2E:3F:40:51");
        try {
            List<?> devices = (List<?>) call("scanDevices", null).value;
            assertEquals("0C:1D:2E:3F:40:51", ((Map<?, ?>) devices.get(0)).get("address"));
            assertTrue(!eventTexts().contains("Scan:Emulator mode"));
            call("selectDevice", index(0));
            assertEquals(true, call("connectSelectedDevice", null).value);
            assertEquals("Connected", call("getConnectionState", null).value);

            Map<String, Object> amount = new HashMap<>();
            amount.put("amount", "4.50");
            assertEquals(true, call("startTransaction", amount).value);
            // Waits so that the transaction events sent after startTransaction returns have time
            // to arrive.
            DartHost.idle(500);
            // The result ends with tag 9F02, length 06 and value 000000000450, which is 4.50
            // written as twelve digits of cents.
            assertTrue(eventTexts().contains("TransactionResult:000BF9099F0206000000000450"));
            assertEquals(true, call("cancelTransaction", null).value);
            DartHost.idle(100);
            assertTrue(eventTexts().contains("TransactionStatus:transaction_cancelled,Transaction Cancelled,"));
            assertEquals(true, call("disconnectSelectedDevice", null).value);
            assertEquals("Disconnected", call("getConnectionState", null).value);
        } finally {
            System.clearProperty("mtusdk.reader");
        }
    }

    @Test
    public void autoConnectFindsTheEmulatedDevice() {
        Map<?, ?> device = (Map<?, ?>) call("autoConnectDevice", null).value;
        assertEquals("01:02:03:04:05:06", device.get("address"));
    }

    @Test
    public void emulatePaymentSendsItsEventsInOrder() {
        assertEquals(true, call("emulatePayment", new HashMap<>()).value);
        // The emulated payment sends its events over several seconds; the assertions below check
        // their order and that the sequence ends back on WELCOME.
        DartHost.idle(6000);
        List<String> texts = eventTexts();
        assertEquals("ConnectionState:connecting", texts.get(0));
        assertTrue(texts.indexOf("DisplayMessage:WELCOME") < texts.indexOf("DisplayMessage:TAP, INSERT or SWIPE CARD"));
        assertTrue(texts.indexOf("DisplayMessage:TAP, INSERT or SWIPE CARD") < texts.indexOf("DisplayMessage:THANK YOU"));
        assertEquals("DisplayMessage:WELCOME", texts.get(texts.size() - 1));

        // the transaction result parses as TLV after its two length bytes: DFDF52 under F9/FA/70
        String result = texts.stream().filter(text -> text.startsWith("TransactionResult:")).findFirst().get();
        // The extra 4 skips four hex characters, the two length bytes in front of the TLV data.
        List<HashMap<String, String>> items = MTParser.parseTLV(MTParser.getByteArrayFromHexString(
                result.substring("TransactionResult:".length() + 4)));
        assertEquals("06", MTParser.getTagValue(items, "DFDF52"));
        assertTrue(MTParser.getTagValue(items, "F9").contains("DFDF5201"));
    }

    @Test
    public void emulatePaymentWithATimeoutEndsWithTimeout() {
        Map<String, Object> options = new HashMap<>();
        // The timeout is given as an integer. As text ("500"), the call below still replies true,
        // but the emulation ends in a TransactionError event instead.
        options.put("timeout", 500);
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("options", options);
        assertEquals(true, call("emulatePayment", arguments).value);
        DartHost.idle(3000);
        List<String> texts = eventTexts();
        // A timeout ends the sequence on TIMEOUT, and THANK YOU is never shown.
        assertEquals("DisplayMessage:TIMEOUT", texts.get(texts.size() - 1));
        assertTrue(!texts.contains("DisplayMessage:THANK YOU"));

        // a timeout sent as text fails the emulation, which is reported as an event
        options.put("timeout", "500");
        assertEquals(true, call("emulatePayment", arguments).value);
        DartHost.idle(3000);
        assertTrue(eventTexts().get(eventTexts().size() - 1).startsWith("TransactionError:"));
    }
}
