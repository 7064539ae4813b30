/*
 * Runs the invoicing SDK end to end against a local InvoicingService started from stubs/invoicing.
 * Robolectric lets Handler, Looper and the application context work on the JVM. Each test passes
 * an Answer as the callback and blocks on await() before asserting on its value or error. The SDK
 * methods take the token through UtilsConverter.encode, while the emit paths take it as "Bearer "
 * plus the token.
 */
package com.dratator.emiterlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.dratator.emiterlibrary.SDKContainerTest.Answer;
import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.domain.models.CancelDocument;
import com.dratator.emiterlibrary.domain.models.DownloadDocument;
import com.dratator.emiterlibrary.domain.models.Email;
import com.dratator.emiterlibrary.domain.models.GeneralDocument;
import com.dratator.emiterlibrary.domain.models.ResultStateDocument;
import com.dratator.emiterlibrary.domain.models.Ruc;
import com.dratator.emiterlibrary.domain.models.StateDocument;
import com.dratator.emiterlibrary.domain.repository.document.DocumentRepositoryImpl;
import com.dratator.emiterlibrary.main.SDKContainer;
import com.dratator.emiterlibrary.main.SDKContainerImpl;
import com.dratator.emiterlibrary.main.SDKFactory;
import com.dratator.emiterlibrary.utils.UtilsConverter;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.melleto.host.LibraryExample;

import app.callback.DocumentCallback;
import app.http.ApiRequestTask;
import invoicing.InvoicingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class InvoicingServiceTest {
    /**
     * start() builds all four fields again before every test, so no test sees another test's SDK
     * or token.
     */
    private InvoicingService service;
    private SDKContainer sdk;
    private DocumentRepositoryImpl repository;
    private String token;

    @Before
    public void start() throws Exception {
        service = new InvoicingService(Paths.get("stubs/invoicing"));
        // A system property is visible to the whole JVM, so stop() clears it. It is set here
        // before the SDK instance is created.
        System.setProperty(ApiRequestTask.BASE_URL_PROPERTY, service.baseUrl());
        sdk = SDKFactory.createInstance(RuntimeEnvironment.getApplication());
        // The casts assume the factory returns SDKContainerImpl with a DocumentRepositoryImpl
        // inside; otherwise setup fails with ClassCastException. The tests set callback and errors
        // on this object directly.
        repository = (DocumentRepositoryImpl) ((SDKContainerImpl) sdk).dependencyContent.documentUseCase.emitOffline.documentRepository;
        // no library operation yields a token past the licence check: sign in on the service directly
        token = LibraryExample.signIn(service.baseUrl());
    }

    @After
    public void stop() {
        service.stop();
        System.clearProperty(ApiRequestTask.BASE_URL_PROPERTY);
    }

    /** Dates the document (in contingency, as the app builds it) some days back, as the service shows it. */
    private static String datedDaysBack(GeneralDocument document, int days) {
        // The long literal keeps the product in long arithmetic; for example, 3 days is
        // 259,200,000 ms back.
        Date date = new Date(System.currentTimeMillis() - days * 86_400_000L);
        document.getContingencyInfo().setContingencyDate(date);
        // Locale.US fixes the digits and layout of the string that the tests later compare with
        // the service's issue date.
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(date);
    }

    private StateDocument stateOf(GeneralDocument document) {
        // Emission type "01" and an empty device serial match the cancel request that the first
        // test builds.
        StateDocument state = new StateDocument();
        state.setCodeBranchTransmitter(document.getBranch());
        state.setDocumentType(document.getDocumentType());
        state.setDocumentNumber(document.getDocumentNumber());
        state.setPointBilling(document.getPointSale());
        state.setTypeEmission("01");
        state.setSerialDevice("");
        return state;
    }

    @Test
    public void anOnlineDocumentIsEmittedQueriedMailedDownloadedAndCancelled() throws Exception {
        GeneralDocument document = SDKContainerTest.exampleDocument();
        String issued = datedDaysBack(document, 2);
        Answer<Object> emitted = new Answer<>();
        // The same Answer is both the repository's callback and DocumentCallback's, so a result
        // reported through either one ends the wait.
        repository.callback = emitted;
        // Calling onSuccess(true) by hand starts the emission without any licence check having
        // run.
        new DocumentCallback(repository, new Handler(Looper.getMainLooper()), document, "Bearer " + token,
                Executors.newSingleThreadExecutor(), emitted).onSuccess(true);
        emitted.await();
        // The error is passed as the assertion message, so a failure shows its cause.
        assertTrue(String.valueOf(emitted.error), emitted.error == null);
        String cufe = JsonParser.parseString((String) emitted.value).getAsJsonObject().get("cufe").getAsString();
        // The CUFE is checked by position. Characters 40 to 49 must be the document number, which
        // therefore has ten characters, and characters 32 to 39 must be the contingency date as
        // yyyyMMdd.
        assertEquals(document.getDocumentNumber(), cufe.substring(40, 50));
        assertEquals(new SimpleDateFormat("yyyyMMdd", Locale.US).format(document.getContingencyInfo().getContingencyDate()), cufe.substring(32, 40));

        String encoded = UtilsConverter.encode(token);
        Answer<ResultStateDocument> state = new Answer<>();
        sdk.getStateDocument(encoded, stateOf(document), state);
        // await() returns the Answer itself, so the later lines read state.value without waiting
        // again.
        assertEquals(cufe, state.await().value.getCufe());
        assertEquals("Autorizado", state.value.getStatusDocument());
        // The issue date shown must be the contingency date set by datedDaysBack, not the day of
        // sending.
        assertEquals(issued, state.value.getDateIssueDocument());

        Answer<String> sent = new Answer<>();
        sdk.sendEmails(encoded, cufe, new String[]{"ana@example.com", "luis@example.com"}, sent);
        assertTrue(String.valueOf(sent.await().error), sent.error == null);
        Answer<List<Email>> tracked = new Answer<>();
        sdk.trackEmails(encoded, cufe, tracked);
        assertEquals(2, tracked.await().value.size());
        // Tracking keeps the sending order, so entry 1 is the second address sent.
        assertEquals("luis@example.com", tracked.value.get(1).getEmail());

        DownloadDocument download = new DownloadDocument();
        download.setCufe(cufe);
        download.setNumberDocument(document.getDocumentNumber());
        download.setTypeFile("json");
        Answer<String> file = new Answer<>();
        sdk.downloadDocument(encoded, download, file);
        // The download value is Base64; decoded as UTF-8, the JSON must contain the listaItems
        // key.
        assertTrue(new String(Base64.getDecoder().decode(file.await().value), StandardCharsets.UTF_8).contains("listaItems"));

        CancelDocument cancel = new CancelDocument();
        cancel.setCodeBranchTransmitter(document.getBranch());
        cancel.setDocumentType(document.getDocumentType());
        cancel.setDocumentNumber(document.getDocumentNumber());
        cancel.setPointBilling(document.getPointSale());
        cancel.setTypeEmission("01");
        cancel.setSerialDevice("");
        cancel.setReason("Error en el monto");
        Answer<String> cancelled = new Answer<>();
        sdk.cancelDocument(encoded, cancel, cancelled);
        // Success is judged by "200" appearing in the reply text.
        assertTrue(String.valueOf(cancelled.await().error), cancelled.value.contains("200"));
        Answer<ResultStateDocument> after = new Answer<>();
        sdk.getStateDocument(encoded, stateOf(document), after);
        assertEquals("Anulado", after.await().value.getStatusDocument());
        // A second cancel of the same document must come back as an error rather than succeed
        // again.
        Answer<String> again = new Answer<>();
        sdk.cancelDocument(encoded, cancel, again);
        assertEquals("El documento ya fue anulado", again.await().error.getMessage());
    }

    @Test
    public void aPendingOfflineDocumentIsSentAndRemoved() throws Exception {
        // The certificate, with its password, and the QR code are saved before the offline emit.
        sdk.saveCertificate(SDKContainerTest.testCertificate(), "secreto", new Answer<>());
        sdk.saveCodeQR(SDKContainerTest.QR_CODE, new Answer<>());
        GeneralDocument document = SDKContainerTest.exampleDocument();
        String issued = datedDaysBack(document, 3);
        // The helper stores the document as a pending file, and its value carries the CUFE.
        Answer<Object> stored = SDKContainerTest.emitBehindTheLicenceCheck(repository, document);
        String cufe = JsonParser.parseString((String) stored.value).getAsJsonObject().get("cufe").getAsString();
        List<File> pending = repository.storage.pendingDocumentLister.getPendingDocuments(repository.xmlPath);
        // Exactly one file must be pending before the send.
        assertEquals(1, pending.size());

        Answer<Object> sent = new Answer<>();
        // A fresh callback and error list keep the results of earlier steps out of this send.
        repository.callback = sent;
        repository.errors = new ArrayList<>();
        // Index 0 starts the send at the first file of the list.
        DocumentRepositoryImpl.sendPendingFile(0, repository, "Bearer " + token, pending);
        assertEquals("Documentos emitidos exitosamente", sent.await().value);
        // A file that was sent is removed from the pending list.
        assertTrue(repository.storage.pendingDocumentLister.getPendingDocuments(repository.xmlPath).isEmpty());
        Answer<ResultStateDocument> state = new Answer<>();
        sdk.getStateDocument(UtilsConverter.encode(token), stateOf(document), state);
        // The offline document keeps its contingency date from three days back as its issue date.
        assertEquals(issued, state.await().value.getDateIssueDocument());

        DownloadDocument download = new DownloadDocument();
        download.setCufe(cufe);
        download.setNumberDocument(document.getDocumentNumber());
        download.setTypeFile("xml");
        Answer<String> file = new Answer<>();
        sdk.downloadDocument(UtilsConverter.encode(token), download, file);
        // The XML download must hold the CUFE in its dId element.
        assertTrue(new String(Base64.getDecoder().decode(file.await().value), StandardCharsets.UTF_8).contains("<dId>" + cufe + "</dId>"));
    }

    @Test
    public void repliesWithoutMessageOrProtocolInformationStillReachTheCaller() {
        // Each handler gets a reply holding only a code and must still pass an error, with its
        // fixed message, to its Answer.
        Gson gson = new Gson();
        Answer<Object> mail = new Answer<>();
        new app.email.response.SendEmailResponseHandler(mail).onSuccess(
                gson.fromJson("{\"code\":\"500\"}", com.dratator.emiterlibrary.data.response.ResponseSendEmail.class));
        assertEquals("Ocurrio una excepción y el servicio no envio el correo", mail.await().error.getMessage());
        Answer<Object> track = new Answer<>();
        new app.email.response.TrackEmailResponseHandler(track).onSuccess(
                gson.fromJson("{\"code\":\"500\"}", com.dratator.emiterlibrary.data.response.ResponseTrackEmail.class));
        assertTrue(track.await().error != null);
        Answer<Object> ruc = new Answer<>();
        new sdk.auth.RucCallback(null, ruc).onSuccess(
                gson.fromJson("{\"code\":\"404\"}", com.dratator.emiterlibrary.data.response.ResponseRuc.class));
        assertEquals("Error al consultar el ruc", ruc.await().error.getMessage());

        // an offline reply without protocol information keeps the file and goes on to the next one
        Answer<Object> sent = new Answer<>();
        repository.callback = sent;
        repository.errors = new ArrayList<>();
        // With a one-file list at index 0 there is no next file, so the run ends with the overall
        // success message.
        new app.callback.OfflineEmitListener(0, repository, "Bearer " + token, List.of(new File("pending.xml")))
                .onSuccess(new com.dratator.emiterlibrary.data.response.ResponseEmitOffline());
        assertEquals("Documentos emitidos exitosamente", sent.await().value);
    }

    @Test
    public void validateRucFindsKnownTaxpayersOnly() {
        Answer<Ruc> known = new Answer<>();
        // A known RUC returns its dv and social reason; the unknown one below returns an error
        // instead of an empty value.
        sdk.validateRuc(UtilsConverter.encode(token), "155-7-1234", "2", known);
        assertEquals("45", known.await().value.getDv());
        assertEquals("Melleto Demo S.A.", known.value.getSocialReason());
        Answer<Ruc> unknown = new Answer<>();
        sdk.validateRuc(UtilsConverter.encode(token), "999-9-9999", "2", unknown);
        assertEquals("RUC no encontrado", unknown.await().error.getMessage());
    }

    @Test
    public void theLicenceServiceRefusesSignInFoliosAndRucAvailability() {
        Answer<String> signIn = new Answer<>();
        // These three calls go through the licence service, and each gets the same refusal
        // message.
        sdk.authentication("{\"user\":\"caja1\",\"password\":\"clave\",\"ruc\":\"155-7-1234\",\"typeRuc\":\"2\"}", signIn);
        assertEquals("Licencia no autorizada", signIn.await().error.getMessage());
        Answer<String> folios = new Answer<>();
        sdk.getFolios(UtilsConverter.encode(token), folios);
        assertEquals("Licencia no autorizada", folios.await().error.getMessage());
        Answer<Boolean> available = new Answer<>();
        sdk.getRucAvailable(UtilsConverter.encode(token), available);
        assertEquals("Licencia no autorizada", available.await().error.getMessage());
    }

    @Test
    public void aTokenTheServiceDidNotIssueIsRefused() {
        Answer<Ruc> answer = new Answer<>();
        // A token that is encoded the same way as a real one, but was never issued by the service,
        // is refused.
        sdk.validateRuc(UtilsConverter.encode("not-issued"), "155-7-1234", "2", answer);
        assertEquals("Token inválido o expirado", answer.await().error.getMessage());
    }
}
