package com.melleto.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melleto.host.DartHost;
import com.sun.net.httpserver.HttpServer;

import io.flutter.plugin.common.BinaryMessenger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private BinaryMessenger messenger;

    @Before
    public void start() {
        messenger = DartHost.start();
    }

    static Map<String, Object> item(String price, String quantity, String tax, String rate) {
        Map<String, Object> item = new HashMap<>();
        item.put("description", "Item " + price);
        item.put("quantity", quantity);
        item.put("unitPrice", price);
        item.put("code", "C" + price);
        item.put("discount", "0");
        item.put("taxItem", tax);
        item.put("taxPercentage", rate);
        item.put("percentageDiscount", "0");
        item.put("setCode1", "11");
        item.put("setCode2", "1111");
        item.put("setUnit", "kg");
        return item;
    }

    static Map<String, Object> payment(String amount) {
        Map<String, Object> payment = new HashMap<>();
        payment.put("paymentDescription", "Efectivo");
        payment.put("paymentCode", "02");
        payment.put("paymentAmount", amount);
        payment.put("paymentChange", "0");
        return payment;
    }

    /** The arguments of a document with two items (10.00 x 2 at 7 %, 5.00 at 15 %) and two payments. */
    public static HashMap<String, Object> documentArguments() {
        HashMap<String, Object> arguments = new HashMap<>();
        HashMap<String, Object> customer = new HashMap<>();
        customer.put("clientType", "02");
        customer.put("identificationNumber", "155-1-2345");
        customer.put("dvId", "12");
        arguments.put("customer", customer);
        HashMap<String, Object> general = new HashMap<>();
        general.put("documentNumber", "0000000041");
        general.put("operationType", "1");
        general.put("globalDiscPct", 10);
        general.put("globalDiscAmount", 3);
        arguments.put("generalDocument", general);
        HashMap<String, Object> enterprise = new HashMap<>();
        enterprise.put("identificationNumber", "155-7-1234");
        enterprise.put("dvId", "45");
        arguments.put("enterprise", enterprise);
        List<Object> items = new ArrayList<>();
        items.add(item("10.00", "2", "1.40", "7"));
        items.add(item("5.00", "1", "0.75", "15"));
        arguments.put("itemLines", items);
        List<Object> payments = new ArrayList<>();
        payments.add(payment("20.00"));
        payments.add(payment("7.15"));
        arguments.put("payments", payments);
        return arguments;
    }

    private JsonObject generate(HashMap<String, Object> arguments) {
        DartHost.Reply reply = DartHost.invoke(messenger, "<melleto>", "generateDocument", arguments, 5000);
        assertNull(reply.errorMessage, reply.errorCode);
        return JsonParser.parseString((String) reply.value).getAsJsonObject();
    }

    @Test
    public void generateDocumentTotalsItemsTaxesAndPayments() {
        JsonObject document = generate(documentArguments());
        assertEquals(25.0, document.get("totalTaxableAmount").getAsDouble(), 1e-9);
        assertEquals(2.15, document.get("totalTaxAmount").getAsDouble(), 1e-9);
        // items and taxes less the global discount, not the 27.15 tendered
        assertEquals(24.15, document.get("totalAmount").getAsDouble(), 1e-9);
        JsonArray items = document.getAsJsonArray("itemLines");
        assertEquals(21.40, items.get(0).getAsJsonObject().get("total").getAsDouble(), 1e-9);
        assertEquals("2", items.get(0).getAsJsonObject().getAsJsonArray("taxes").get(0).getAsJsonObject().get("taxCode").getAsString());
        assertEquals("4", items.get(1).getAsJsonObject().getAsJsonArray("taxes").get(0).getAsJsonObject().get("taxCode").getAsString());
        assertEquals("11", items.get(0).getAsJsonObject().get("code1").getAsString());
        assertEquals("1111", items.get(0).getAsJsonObject().get("code2").getAsString());
        assertEquals("kg", items.get(0).getAsJsonObject().get("unit").getAsString());
        // the whole-number global discount arrives as an Integer and is applied
        assertEquals(3.0, document.get("totalDiscountsAmount").getAsDouble(), 1e-9);
        assertEquals("3.0", document.getAsJsonArray("bonusDiscounts").get(0).getAsJsonObject().get("amount").getAsString());
        assertTrue(document.get("validateRucFormatOffline").getAsBoolean());
        assertTrue(document.get("sendEmail").getAsBoolean());
        assertEquals("02", document.getAsJsonObject("customer").get("clientType").getAsString());
        assertTrue(document.get("referenceDoc") == null);
    }

    @Test
    public void taxCodesFollowTheRate() {
        assertEquals("1", MainActivityKt.convertPercentageToString(0.0));
        assertEquals("2", MainActivityKt.convertPercentageToString(7.0));
        assertEquals("3", MainActivityKt.convertPercentageToString(10.0));
        assertEquals("4", MainActivityKt.convertPercentageToString(15.0));
        assertEquals("0", MainActivityKt.convertPercentageToString(7.5));
    }

    @Test
    public void operationTypeTwoBuildsTheReferenceDocument() {
        HashMap<String, Object> arguments = documentArguments();
        @SuppressWarnings("unchecked")
        Map<String, Object> general = (Map<String, Object>) arguments.get("generalDocument");
        general.put("operationType", "2");
        HashMap<String, Object> reference = new HashMap<>();
        reference.put("setDocDate", "2026-12-01 10:30:00");
        reference.put("setdocNumber", "0000000007");
        arguments.put("setReferenceDoc", reference);
        JsonObject document = generate(arguments);
        assertEquals("0000000007", document.getAsJsonObject("referenceDoc").get("docNumber").getAsString());
    }

    @Test
    public void aMissingItemKeyIsAnErrorReply() {
        HashMap<String, Object> arguments = documentArguments();
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> items = (List<Map<String, Object>>) arguments.get("itemLines");
        items.get(1).remove("unitPrice");
        DartHost.Reply reply = DartHost.invoke(messenger, "<melleto>", "generateDocument", arguments, 5000);
        assertEquals("error", reply.errorCode);
    }

    @Test
    public void downloadFileSavesTheServedCertificateOrReportsTheStatus() throws Exception {
        byte[] certificate = {0x30, (byte) 0x82, 0x01, 0x02, 0x7F};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/certificate.p12", exchange -> {
            exchange.sendResponseHeaders(200, certificate.length);
            exchange.getResponseBody().write(certificate);
            exchange.close();
        });
        server.createContext("/missing", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            HashMap<String, Object> arguments = new HashMap<>();
            arguments.put("url", base + "/certificate.p12");
            DartHost.Reply reply = DartHost.invoke(messenger, "<melleto>", "downloadFile", arguments, 10000);
            assertEquals("File downloaded successfully.", reply.value);
            assertTrue(reply.onMainThread);
            File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "certificate.p12");
            assertArrayEquals(certificate, Files.readAllBytes(saved.toPath()));

            arguments.put("url", base + "/missing");
            reply = DartHost.invoke(messenger, "<melleto>", "downloadFile", arguments, 10000);
            assertEquals("ERROR_CONNECTION", reply.errorCode);
            assertTrue(reply.onMainThread);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void anUnknownMethodIsNotImplemented() {
        assertTrue(DartHost.invoke(messenger, "<melleto>", "noSuchMethod", null, 1000).notImplemented);
    }

    @Test
    public void invoiceMethodsReachTheLibraryAndEmissionMeetsTheLicenceCheck() throws Exception {
        File certificate = new File(RuntimeEnvironment.getApplication().getFilesDir(), "certificate.p12");
        try (java.io.InputStream in = getClass().getResourceAsStream("/test-signer.p12")) {
            Files.copy(in, certificate.toPath());
        }
        HashMap<String, Object> arguments = new HashMap<>();
        arguments.put("password", "secreto");
        assertEquals("Certificado y contraseña guardados correctamente",
                DartHost.invoke(messenger, "<melleto>", "saveCertificate", arguments, 5000).value);
        Preferences preferences = new Preferences(RuntimeEnvironment.getApplication());
        assertEquals("secreto", preferences.getPasswordCertificate());

        arguments.clear();
        arguments.put("code", "c0d1g0-s3gur1d4d-qr-0123456789abcdef");
        assertEquals("Código QR guardado correctamente",
                DartHost.invoke(messenger, "<melleto>", "saveCodeQR", arguments, 5000).value);

        DartHost.Reply refused = DartHost.invoke(messenger, "<melleto>", "emitDocument", documentArguments(), 10000);
        assertEquals("Este token no esta autorizado para ejecutar esta función", refused.errorMessage);
        preferences.setToken(com.dratator.emiterlibrary.utils.UtilsConverter.encode("token-de-prueba"));
        refused = DartHost.invoke(messenger, "<melleto>", "emitDocument", documentArguments(), 10000);
        assertEquals("ERROR_SDK", refused.errorCode);
        assertEquals("Error en el formato de la licencia", refused.errorMessage);
    }
}
