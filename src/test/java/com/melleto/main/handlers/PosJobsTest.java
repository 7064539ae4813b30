/*
 * Runs the payment and print handlers end to end. Each test sends JSON arguments over the
 * "<melleto>" channel of a messenger started by DartHost, then parses the JSON string each reply
 * carries into code, message and data. The payment test chains a sale, a refund, a void and batch
 * closes, then checks the batch counts and the amounts in cents. The print tests send receipt JSON
 * and read back the newest file in the app's receipts folder. The last test writes comm and log
 * settings to an ini file through SettingINI and reads them back into the static LogSetting.
 */
package com.melleto.main.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melleto.host.DartHost;
import com.melleto.poslinklib.base.BaseResponse;
import com.melleto.poslinklib.config.SettingINI;
import com.melleto.poslinklib.responses.TransactionResponse;
import com.pax.poslink.CommSetting;
import com.pax.poslink.LogSetting;
import com.pax.poslink.PaymentResponse;

import io.flutter.plugin.common.BinaryMessenger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

@RunWith(RobolectricTestRunner.class)
public class PosJobsTest {
    /**
     * A JSON member fragment, not a whole object: callers join it with the other members and add
     * the outer braces themselves.
     */
    private static final String CONFIG = "\"config\":{\"timeout\":5000}";
    private static final String HEADER = "\"header\":{\"title\":\"Cafe Luna\",\"address1\":\"Calle 50\",\"address2\":\"Panama\","
            + "\"phone\":\"300-0000\",\"voucherNumber\":\"V-0042\",\"station\":\"Caja 1\",\"clientName\":\"Ana Perez\","
            + "\"cashierName\":\"Luis\",\"date\":\"2026-12-15 10:00\"}";
    /**
     * One product at 2 x 3.50 = 7.00; adding tax 0.49 and tip 1.00 gives the 8.49 total that the
     * invoice test looks for in the receipt.
     */
    private static final String BODY = "\"body\":{\"products\":[{\"name\":\"Espresso doble\",\"detail\":\"\",\"quantity\":\"2\","
            + "\"price\":\"3.50\",\"discount\":\"0.00\",\"total\":\"7.00\"}],\"subtotal\":\"7.00\",\"tax\":\"0.49\","
            + "\"tip\":\"1.00\",\"discount\":\"0.00\",\"total\":\"8.49\"}";
    /**
     * With type 0 and cutMode 1, the invoice test expects the receipt to mention a partial cut; a
     * cutMode of -1 is expected to leave every cut out.
     */
    private static final String PRINT_SETTINGS = "\"deviceConfig\":{\"timeout\":5000},\"settings\":{\"type\":0,\"cutMode\":1}";

    /**
     * A new messenger is made before each test, so no test reuses another's channel.
     */
    private BinaryMessenger messenger;

    @Before
    public void start() {
        messenger = DartHost.start();
    }

    /**
     * Every handler reply must be a String holding JSON; an error or an empty reply fails here,
     * with the method and the reply in the message, before any field is read.
     */
    private JsonObject call(String method, String json) {
        DartHost.Reply reply = DartHost.invoke(messenger, "<melleto>", method,
                DartHost.toCodec(JsonParser.parseString(json)), 15000);
        assertTrue(method + ": " + reply, reply.value instanceof String);
        return JsonParser.parseString((String) reply.value).getAsJsonObject();
    }

    /**
     * The transType is always 2 and only the amount and tender vary, so a tender of 1 or 2 decides
     * whether the sale counts as credit or debit in the batch.
     */
    private JsonObject pay(String amount, int tender) {
        return call("payment", "{" + CONFIG + ",\"request\":{\"amount\":\"" + amount + "\",\"tipAmount\":\"0\","
                + "\"taxAmount\":\"0\",\"invNum\":\"INV1\",\"ecrRefNum\":\"ECR1\",\"tenderType\":" + tender + ",\"transType\":2}}");
    }

    private JsonObject closeBatch() {
        return call("closeBatch", "{" + CONFIG + ",\"request\":{\"ecrRefNum\":\"ECR9\"}}");
    }

    @Test
    public void paymentRefundVoidAndCloseBatch() {
        // Closes any batch left open first, so the counts checked at the end of this test cover
        // only its own transactions.
        closeBatch();
        JsonObject sale = pay("12.50", 1);
        assertEquals(0, sale.get("code").getAsInt());
        JsonObject data = sale.getAsJsonObject("data");
        // Amounts go in as decimal text and come back in cents: "12.50" gives "1250".
        assertEquals("1250", data.get("ApprovedAmount").getAsString());
        // The sale's RefNum becomes the origRefNum of the refund, which ties the refund to that
        // sale.
        String refNum = data.get("RefNum").getAsString();

        JsonObject refund = call("refund", "{" + CONFIG + ",\"request\":{\"amount\":\"2.50\",\"tipAmount\":\"0\",\"taxAmount\":\"0\","
                + "\"invNum\":\"INV1\",\"ecrRefNum\":\"ECR2\",\"origRefNum\":\"" + refNum + "\",\"origECRRefNum\":\"ECR1\","
                + "\"tenderType\":1,\"transType\":3}}");
        assertEquals(0, refund.get("code").getAsInt());
        assertEquals("250", refund.getAsJsonObject("data").get("ApprovedAmount").getAsString());

        // A debit sale (tender 2) made only so that it can be voided.
        String debitRef = pay("4.00", 2).getAsJsonObject("data").get("RefNum").getAsString();
        JsonObject voided = call("void", "{" + CONFIG + ",\"request\":{\"invNum\":\"INV2\",\"ecrRefNum\":\"ECR3\","
                + "\"origRefNum\":\"" + debitRef + "\",\"origECRRefNum\":\"ECR1\",\"tenderType\":2,\"transType\":4}}");
        assertEquals(0, voided.get("code").getAsInt());

        // Worked batch: the credit sale of 1250 and the refund of 250 count as 2 credits with a
        // net amount of 1000, and the voided debit sale leaves DebitCount at 0.
        JsonObject batch = closeBatch().getAsJsonObject("data");
        assertEquals("2", batch.get("CreditCount").getAsString());
        assertEquals("1000", batch.get("CreditAmount").getAsString());
        assertEquals("0", batch.get("DebitCount").getAsString());
        // A second close straight after the first reports no credits, so a close empties the
        // batch.
        assertEquals("0", closeBatch().getAsJsonObject("data").get("CreditCount").getAsString());
    }

    @Test
    public void amountsAreRoundedToCents() {
        // Neither amount has an exact binary form, yet both must come out as exact cents: 1.05
        // gives 105 and 0.53 gives 53.
        assertEquals("105", pay("1.05", 1).getAsJsonObject("data").get("ApprovedAmount").getAsString());
        assertEquals("53", pay("0.53", 1).getAsJsonObject("data").get("ApprovedAmount").getAsString());
    }

    @Test
    public void terminalTextsWithQuotesStayInsideTheirJsonStrings() {
        // Builds a TransactionResponse directly, with no messenger involved. The message and
        // fields hold quotes and a backslash, and toString must still give JSON that decodes back
        // to the same text.
        PaymentResponse response = new PaymentResponse();
        response.HostResponse = "Remove card \"now\"";
        response.ExtData = "C:\\terminal";
        JsonObject reply = JsonParser.parseString(new TransactionResponse(BaseResponse.Code.OK, "Say \"OK\"", response).toString())
                .getAsJsonObject();
        assertEquals("Say \"OK\"", reply.get("message").getAsString());
        assertEquals("Remove card \"now\"", reply.getAsJsonObject("data").get("HostResponse").getAsString());
        assertEquals("C:\\terminal", reply.getAsJsonObject("data").get("ExtData").getAsString());
    }

    @Test
    public void theTerminalRefusesARefundOfAnUnknownRefNum() {
        JsonObject refund = call("refund", "{" + CONFIG + ",\"request\":{\"amount\":\"1\",\"tipAmount\":\"0\",\"taxAmount\":\"0\","
                + "\"invNum\":\"INV1\",\"ecrRefNum\":\"ECR2\",\"origRefNum\":\"999999\",\"origECRRefNum\":\"ECR1\","
                + "\"tenderType\":1,\"transType\":3}}");
        // Code 0 means success throughout these tests; a refund whose origRefNum matches no
        // earlier sale is answered with code 2.
        assertEquals(2, refund.get("code").getAsInt());
    }

    @Test
    public void handlersValidateTheirRequests() {
        // Each request below leaves out one thing or gives a bad value: an amount of 0, a missing
        // ecrRefNum, a void without origRefNum, then print settings with type -1 or type as
        // non-numeric text.
        assertEquals("Invalid request. The amount must be greater than 0", call("payment", "{" + CONFIG + ",\"request\":{\"amount\":\"0\","
                + "\"tipAmount\":\"0\",\"taxAmount\":\"0\",\"invNum\":\"I\",\"ecrRefNum\":\"E\",\"tenderType\":1,\"transType\":2}}")
                .get("message").getAsString());
        assertEquals("Invalid request. ecrRefNum must be provided", call("payment", "{" + CONFIG + ",\"request\":{\"amount\":\"1\","
                + "\"tipAmount\":\"0\",\"taxAmount\":\"0\",\"invNum\":\"I\",\"tenderType\":1,\"transType\":2}}")
                .get("message").getAsString());
        assertEquals("Invalid request. origRefNum must be provided", call("void", "{" + CONFIG + ",\"request\":{\"invNum\":\"I\","
                + "\"ecrRefNum\":\"E\",\"tenderType\":1,\"transType\":4}}").get("message").getAsString());
        assertEquals("Invalid setting", call("printInvoice", "{\"deviceConfig\":{},\"settings\":{\"type\":-1},"
                + "\"receiptData\":{" + HEADER + "," + BODY + "}}").get("message").getAsString());
        // A type that is not a number gives a message that starts with "Invalid setting. " and
        // goes on with more text, which is why only the prefix is compared.
        assertTrue(call("printInvoice", "{\"deviceConfig\":{},\"settings\":{\"type\":\"zero\"},\"receiptData\":{}}")
                .get("message").getAsString().startsWith("Invalid setting. "));
    }

    /**
     * Picks the receipt file with the highest number between its last '-' and its last four
     * characters. The number is compared as an integer, so "-10" ranks above "-9", which name
     * order would not do. The call throws if the folder is missing or empty, so at least one print
     * must come first.
     */
    private String lastReceipt() throws Exception {
        File[] receipts = new File(RuntimeEnvironment.getApplication().getFilesDir(), "receipts").listFiles();
        File last = Arrays.stream(receipts).max(Comparator.comparing(File::getName, Comparator.comparingInt(
                name -> Integer.parseInt(name.substring(name.lastIndexOf('-') + 1, name.length() - 4))))).get();
        return new String(Files.readAllBytes(last.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Fails with the full reply text unless the code is 0, then returns the receipt this call
     * wrote.
     */
    private String print(String method, String receiptData) throws Exception {
        JsonObject reply = call(method, "{" + PRINT_SETTINGS + ",\"receiptData\":{" + receiptData + "}}");
        assertEquals(reply.toString(), 0, reply.get("code").getAsInt());
        return lastReceipt();
    }

    @Test
    public void eachPrintJobFilesItsReceipt() throws Exception {
        String invoice = print("printInvoice", HEADER + "," + BODY + ",\"footerCash\":{\"cash\":\"10.00\",\"change\":\"1.51\"}");
        assertTrue(invoice, invoice.contains("Cafe Luna") && invoice.contains("Espresso doble") && invoice.contains("8.49"));
        // With cutMode 1 the receipt must name a partial cut, and it must contain no backslash.
        assertTrue(invoice, !invoice.contains("\\") && invoice.contains("partial cut"));

        String restaurant = print("printRestaurantInvoice", HEADER + "," + BODY + ",\"zoneName\":\"Terraza\",\"tableName\":\"Mesa 4\"");
        // The restaurant receipt must contain no ESC (0x1B) character.
        assertTrue(restaurant, restaurant.contains("Terraza") && restaurant.contains("Espresso doble") && !restaurant.contains("\u001B"));

        String kitchen = print("printKitchenOrder", HEADER + "," + BODY);
        assertTrue(kitchen, kitchen.contains("V-0042") && kitchen.contains("Espresso doble"));

        String kitchenRestaurant = print("printKitchenOrderRestaurant", HEADER + "," + BODY
                + ",\"zoneName\":\"Terraza\",\"tableName\":\"Mesa 4\",\"checkName\":\"Cuenta A\"");
        assertTrue(kitchenRestaurant, kitchenRestaurant.contains("Mesa 4") && kitchenRestaurant.contains("Espresso doble"));

        // The same invoice sent with cutMode -1 must produce a receipt with no " cut " in it.
        JsonObject noCut = call("printInvoice", "{\"deviceConfig\":{\"timeout\":5000},\"settings\":{\"type\":0,\"cutMode\":-1},"
                + "\"receiptData\":{" + HEADER + "," + BODY + "}}");
        assertEquals(noCut.toString(), 0, noCut.get("code").getAsInt());
        assertTrue(!lastReceipt().contains(" cut "));

        // Data type "1" must produce a receipt headed "Cash In" that shows the amount and the
        // code.
        String cash = print("printCashInOut", HEADER + ",\"code\":\"C-7\",\"data\":{\"type\":\"1\",\"amount\":\"25.00\","
                + "\"reason\":\"Fondo de caja\",\"date\":\"2026-12-15\",\"employeeName\":\"Luis\"}");
        assertTrue(cash, cash.contains("Cash In") && cash.contains("25.00") && cash.contains("C-7"));
    }

    @Test
    public void aBluetoothPrintWithoutMacAddressIsRefused() {
        // Settings type 1 with an empty deviceConfig is refused with code 2.
        JsonObject reply = call("printInvoice", "{\"deviceConfig\":{},\"settings\":{\"type\":1},\"receiptData\":{"
                + HEADER + "," + BODY + "}}");
        assertEquals(2, reply.get("code").getAsInt());
    }

    @Test
    public void settingIniRoundTripsBothSections() throws Exception {
        // The "conf" folder does not exist yet, so the first load must return false, and the later
        // saves must create the folder and the file.
        String file = new File(Files.createTempDirectory("pos").toFile(), "conf/setting.ini").getPath();
        assertTrue(!SettingINI.loadSettingFromFile(file));
        CommSetting comm = new CommSetting();
        assertTrue(comm.setBaudRate("19200"));
        comm.setType("AIDL");
        comm.setTimeOut("45000");
        comm.setMacAddr("00:11:22:33:44:55");
        SettingINI.saveCommSettingToFile(file, comm);
        // The log settings are saved and the level is then set back to ERROR. The later load can
        // only give DEBUG if it really reads the file rather than keeping what is in memory.
        LogSetting.setLogMode(true);
        LogSetting.setLevel(LogSetting.LOGLEVEL.DEBUG);
        LogSetting.setOutputPath("/tmp/POSLog");
        SettingINI.saveLogSettingToFile(file);
        LogSetting.setLevel(LogSetting.LOGLEVEL.ERROR);

        // The baud rate is set above but is not checked after the read.
        CommSetting read = SettingINI.getCommSettingFromFile(file);
        assertEquals("AIDL", read.getType());
        assertEquals("45000", read.getTimeOut());
        assertEquals("00:11:22:33:44:55", read.getMacAddr());
        assertTrue(SettingINI.loadSettingFromFile(file));
        assertEquals(LogSetting.LOGLEVEL.DEBUG, LogSetting.getLevel());
        assertEquals("/tmp/POSLog", LogSetting.getOutputPath());
    }
}
