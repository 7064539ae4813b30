package com.dratator.emiterlibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.domain.models.GeneralDocument;
import com.dratator.emiterlibrary.domain.repository.document.DocumentRepositoryImpl;
import com.dratator.emiterlibrary.main.SDKContainer;
import com.dratator.emiterlibrary.main.SDKContainerImpl;
import com.dratator.emiterlibrary.main.SDKFactory;
import com.dratator.emiterlibrary.utils.UtilsConverter;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.melleto.host.DartHost;

import app.callback.OfflineDocumentCallback;
import invoicing.InvoicingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class SDKContainerTest {
    static final String QR_CODE = "c0d1g0-s3gur1d4d-qr-0123456789abcdef";
    private SDKContainer sdk;

    /** Collects the one answer of a library call. */
    public static class Answer<T> implements CallbackResult<T> {
        public volatile T value;
        public volatile Throwable error;
        public volatile boolean done;

        @Override
        public void onSuccess(T result) {
            value = result;
            done = true;
        }

        @Override
        public void onException(Throwable throwable) {
            error = throwable;
            done = true;
        }

        public Answer<T> await() {
            long end = System.currentTimeMillis() + 20000;
            while (!done && System.currentTimeMillis() < end) DartHost.idle(20);
            assertTrue("answered", done);
            return this;
        }
    }

    @Before
    public void start() {
        sdk = SDKFactory.createInstance(RuntimeEnvironment.getApplication());
    }

    private Answer<Object> emitBehindTheLicenceCheck(GeneralDocument document) {
        return emitBehindTheLicenceCheck((DocumentRepositoryImpl)
                ((SDKContainerImpl) sdk).dependencyContent.documentUseCase.emitOffline.documentRepository, document);
    }

    static File settings(String name) {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "documents/data/settings/" + name);
    }

    /** The test signer's PKCS#12 (password "secreto") as a file. */
    static File testCertificate() throws Exception {
        File file = File.createTempFile("signer", ".p12");
        try (InputStream in = SDKContainerTest.class.getResourceAsStream("/test-signer.p12")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    @Test
    public void saveCertificateStoresTheFileAndPassword() throws Exception {
        File certificate = testCertificate();
        Answer<String> saved = new Answer<>();
        sdk.saveCertificate(certificate, "secreto", saved);
        assertEquals("Certificado y contraseña guardados correctamente", saved.await().value);
        assertArrayEquals(Files.readAllBytes(certificate.toPath()), Files.readAllBytes(settings("cert.pfx").toPath()));
        assertTrue(settings("certPas.txt").length() > 0);

        Answer<String> refused = new Answer<>();
        sdk.saveCertificate(certificate, "", refused);
        assertEquals("Se requiere un archivo y contraseña", refused.await().error.getMessage());
    }

    @Test
    public void saveCodeQrStoresTheCode() {
        Answer<String> saved = new Answer<>();
        sdk.saveCodeQR(QR_CODE, saved);
        assertEquals("Código QR guardado correctamente", saved.await().value);
        assertTrue(settings("code.txt").length() > 0);
        Answer<String> refused = new Answer<>();
        sdk.saveCodeQR("", refused);
        assertEquals("Se requiere un código", refused.await().error.getMessage());
    }

    @Test
    public void versionAndEmptyPendingCount() {
        assertEquals("V 1.6.1", sdk.getNameVersion());
        Answer<Integer> count = new Answer<>();
        sdk.getDocumentPendingCount("", count);
        assertEquals(Integer.valueOf(0), count.await().value);
    }

    @Test
    public void everyLicenceIsRefused() {
        Answer<String> answer = new Answer<>();
        sdk.authUnlimited("QUJDREVGMDEyMzQ1Njc4OQ==", "firma", answer);
        assertEquals("Error en el formato de la licencia", answer.await().error.getMessage());
    }

    @Test
    public void emissionIsRefusedByTheLicenceCheck() {
        String token = UtilsConverter.encode("token-de-prueba");
        Answer<Object> offline = new Answer<>();
        sdk.emitOffline(token, new GeneralDocument(), (CallbackResult) offline);
        assertEquals("Error en el formato de la licencia", offline.await().error.getMessage());
        Answer<Object> online = new Answer<>();
        sdk.emitOnline(token, new GeneralDocument(), (CallbackResult) online);
        assertEquals("Error en el formato de la licencia", online.await().error.getMessage());
    }

    @Test
    public void theRucFormatIsCheckedBeforeTheLicenceOnOfflineEmissionOnly() {
        GeneralDocument document = new GeneralDocument();
        document.setValidateRucFormatOffline(true);
        com.dratator.emiterlibrary.domain.models.Customer customer = new com.dratator.emiterlibrary.domain.models.Customer();
        customer.setIdentificationNumber("155 1 2345");
        customer.setDvId("123");
        document.setCustomer(customer);
        Answer<Object> answer = new Answer<>();
        sdk.emitOffline(UtilsConverter.encode("token-de-prueba"), document, (CallbackResult) answer);
        assertEquals("Formato de RUC inválido", answer.await().error.getMessage());
        Answer<Object> online = new Answer<>();
        sdk.emitOnline(UtilsConverter.encode("token-de-prueba"), document, (CallbackResult) online);
        assertEquals("Error en el formato de la licencia", online.await().error.getMessage());
    }

    @Test
    public void licenceDatesAreCheckedAgainstTheServerDate() {
        app.secrets.ParsedConfig config = new app.secrets.ParsedConfig();
        config.licenseDate = "2026-12-15";
        assertTrue(com.dratator.emiterlibrary.utils.Calculations.validateDateLicenseRemote(config, "15-12-2026 23:00:00").first);
        assertEquals("Licencia vencida", com.dratator.emiterlibrary.utils.Calculations.validateDateLicenseRemote(config, "16-12-2026 00:00:00").second);
        assertEquals("Fecha de licencia no válida", com.dratator.emiterlibrary.utils.Calculations.validateDateLicenseRemote(config, "").second);
        assertEquals("Licencia inválida", com.dratator.emiterlibrary.utils.Calculations.validateDateLicenseRemote(new app.secrets.ParsedConfig(), "15-12-2026 23:00:00").second);
    }

    /** The arguments of the example's generateDocument call. */
    static Object exampleDocumentArguments() throws Exception {
        String line = Files.readAllLines(new File("examples/calls.jsonl").toPath()).get(0);
        return DartHost.toCodec(JsonParser.parseString(line).getAsJsonObject().get("arguments"));
    }

    /** The example document as the app generates it. */
    static GeneralDocument exampleDocument() throws Exception {
        String json = (String) DartHost.invoke(DartHost.start(), "<melleto>", "generateDocument",
                exampleDocumentArguments(), 5000).value;
        return new Gson().fromJson(json, GeneralDocument.class);
    }

    /** Builds, signs and stores the document offline, as emission does once the licence check has passed. */
    static Answer<Object> emitBehindTheLicenceCheck(DocumentRepositoryImpl repository, GeneralDocument document) {
        Answer<Object> emitted = new Answer<>();
        repository.callback = emitted;
        new OfflineDocumentCallback(repository, new Handler(Looper.getMainLooper()), document, emitted,
                Executors.newSingleThreadExecutor()).onSuccess(true);
        return emitted.await();
    }

    private static String storedXml() throws Exception {
        File[] stored = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "documents/data/xml").listFiles();
        return InvoicingService.openDocument(InvoicingService.releaseKey(Paths.get("stubs/invoicing")),
                new String(Files.readAllBytes(stored[0].toPath())));
    }

    @Test
    public void behindTheLicenceCheckADocumentIsSignedAndStoredEncrypted() throws Exception {
        sdk.saveCertificate(testCertificate(), "secreto", new Answer<>());
        sdk.saveCodeQR(QR_CODE, new Answer<>());
        Answer<Object> emitted = emitBehindTheLicenceCheck(exampleDocument());
        assertTrue(String.valueOf(emitted.error), emitted.error == null);
        com.google.gson.JsonObject info = JsonParser.parseString((String) emitted.value).getAsJsonObject();
        assertEquals("Documento creado correctamente", info.get("message").getAsString());
        String cufe = info.get("cufe").getAsString();
        assertTrue(cufe, cufe.startsWith("FE01") && cufe.contains("155-7-1234-45") && cufe.contains("0000000041"));
        assertTrue(info.get("qr").getAsString().contains("chFE=" + cufe));
        Answer<Integer> count = new Answer<>();
        sdk.getDocumentPendingCount("", count);
        assertEquals(Integer.valueOf(1), count.await().value);
        assertSignatureAndDigestVerify(storedXml());
    }

    @Test
    public void anUntaxedLineCountsInTheTotalsAndACustomerNeedsNoType() throws Exception {
        sdk.saveCertificate(testCertificate(), "secreto", new Answer<>());
        sdk.saveCodeQR(QR_CODE, new Answer<>());
        GeneralDocument document = exampleDocument();
        document.getItemLines().get(1).setTaxes(new java.util.ArrayList<>());
        document.getCustomer().setClientType(null);
        Answer<Object> emitted = emitBehindTheLicenceCheck(document);
        assertTrue(String.valueOf(emitted.error), emitted.error == null);
        String xml = storedXml();
        assertTrue(xml, xml.contains("<dValTotItem>1.000000</dValTotItem>"));
    }

    @Test
    public void onlineItemDatesFollowTheDocumentsDatePattern() throws Exception {
        com.dratator.emiterlibrary.domain.models.Item item = new com.dratator.emiterlibrary.domain.models.Item();
        item.setPrecios(new com.dratator.emiterlibrary.domain.models.Prices());
        item.setdFechaFab(new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2026-12-01"));
        assertEquals("2026/12/01", new com.dratator.emiterlibrary.data.models.ItemElectronic(item, 2).getFactoryDate());
    }

    @Test
    public void aWrongCertificatePasswordOrAnUndatedReferenceFailsTheDocument() throws Exception {
        sdk.saveCertificate(testCertificate(), "otra", new Answer<>());
        sdk.saveCodeQR(QR_CODE, new Answer<>());
        assertTrue(emitBehindTheLicenceCheck(exampleDocument()).error != null);

        sdk.saveCertificate(testCertificate(), "secreto", new Answer<>());
        GeneralDocument creditNote = exampleDocument();
        creditNote.setDocumentType(com.dratator.emiterlibrary.domain.models.ConstantsXml.TIPO_NOTA_CREDITO);
        com.dratator.emiterlibrary.domain.models.ReferenceDoc reference = new com.dratator.emiterlibrary.domain.models.ReferenceDoc();
        reference.setDocNumber("0000000007");
        creditNote.setReferenceDoc(reference);
        assertTrue(emitBehindTheLicenceCheck(creditNote).error != null);
    }

    static void assertSignatureAndDigestVerify(String xml) throws Exception {
        nu.xom.Document parsed = new nu.xom.Builder().build(new java.io.StringReader(xml));
        nu.xom.Element root = parsed.getRootElement();
        nu.xom.Element signature = root.getFirstChildElement("Signature", DSIG);
        nu.xom.Element signedInfo = signature.getFirstChildElement("SignedInfo", DSIG);
        String digest = signedInfo.getFirstChildElement("Reference", DSIG).getFirstChildElement("DigestValue", DSIG).getValue();
        byte[] signatureValue = java.util.Base64.getDecoder().decode(signature.getFirstChildElement("SignatureValue", DSIG).getValue());
        byte[] certificate = java.util.Base64.getDecoder().decode(signature.getFirstChildElement("KeyInfo", DSIG)
                .getFirstChildElement("X509Data", DSIG).getFirstChildElement("X509Certificate", DSIG).getValue());

        java.security.Signature verifier = java.security.Signature.getInstance("SHA256withRSA");
        verifier.initVerify(java.security.cert.CertificateFactory.getInstance("X.509")
                .generateCertificate(new java.io.ByteArrayInputStream(certificate)));
        verifier.update(canonical(signedInfo));
        assertTrue("signature verifies", verifier.verify(signatureValue));

        // the digest covers the document as it was before the signature and what follows it
        int signatureIndex = root.indexOf(signature);
        for (int i = root.getChildCount() - 1; i >= signatureIndex; i--) root.removeChild(i);
        byte[] hash = java.security.MessageDigest.getInstance("SHA-256").digest(canonical(parsed));
        assertEquals(java.util.Base64.getEncoder().encodeToString(hash), digest.trim());
    }

    private static final String DSIG = "http://www.w3.org/2000/09/xmldsig#";

    private static byte[] canonical(nu.xom.Node node) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        new nu.xom.canonical.Canonicalizer(out, nu.xom.canonical.Canonicalizer.CANONICAL_XML).write(node);
        return out.toByteArray();
    }
}
