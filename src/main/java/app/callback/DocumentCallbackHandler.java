/*
 * Handles the emitter library's document callbacks: online documents are sent as a POST request,
 * while locally generated XML is encrypted, checked against a license folio, saved and reported
 * back through the repository's callback. Both document paths first throttle themselves. When the
 * pending-document folder holds more files than a configured limit, they sleep the calling thread.
 * Generation errors are forwarded as Throwables to the same callback. Storage, folders, crypto and
 * the result callback all come from the repository given to the constructor.
 */
package app.callback;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.dratator.emiterlibrary.data.request.RequestDocument;
import com.dratator.emiterlibrary.data.response.ResponseEmitOnline;
import com.dratator.emiterlibrary.domain.models.ConstantsXml;
import com.dratator.emiterlibrary.domain.models.LicenseFolio;
import com.dratator.emiterlibrary.domain.models.ResponseDocumentInfo;
import com.dratator.emiterlibrary.domain.repository.document.DocumentRepositoryImpl;
import com.dratator.emiterlibrary.domain.useCases.document.DocumentCallBack;
import com.dratator.emiterlibrary.utils.Calculations;

import app.http.ApiRequestTask;
import app.http.RequestMode;
import app.secrets.ParsedConfig;
import app.storage.FileStorage;

import java.io.File;
import java.util.List;

public final class DocumentCallbackHandler implements DocumentCallBack {
    /**
     * Supplies storage, the XML and settings folders, crypto and the result callback to every
     * method; being final, it is set once in the constructor.
     */
    public final DocumentRepositoryImpl repository;

    public DocumentCallbackHandler(DocumentRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public void onDocumentOnline(RequestDocument request, final String endpoint) {
        try {
            // Counts documents still pending in the XML folder; a null or empty list skips the
            // throttle entirely.
            final List<?> files = repository.storage.pendingDocumentLister.getPendingDocuments(repository.xmlPath);

            if ((files != null) && (!files.isEmpty())) {
                final String text = ((FileStorage) repository.storage.sessionStore.storage)
                        .readFile(new File(repository.settingsPath, ConstantsXml.UNLIMITED_LICENSE.concat(ConstantsXml.EXT_TXT)).getAbsolutePath());
                Gson gson = new Gson();

                // The default limit stays when the settings text is empty, maps to null, or has an
                // empty or non-digit pendingLimit; a JSON or number parse error instead lands in
                // the catch below and skips the wait.
                int limit_count = ConstantsXml.LIMIT_PENDING;

                if(!TextUtils.isEmpty(text)){
                    ParsedConfig config = gson.fromJson(text, ParsedConfig.class);

                    if(config != null) {
                        if (!TextUtils.isEmpty(config.pendingLimit) && TextUtils.isDigitsOnly(config.pendingLimit)) {
                            limit_count = Integer.parseInt(config.pendingLimit);
                        }
                    }
                }

                // Wait before sending when too many documents are still pending
                if(limit_count * 1 > 0) {
                    // Example: with a limit of 5 and 7 pending files the thread sleeps
                    // LIMIT_SECONDS seconds, with 5 files it does not, and a limit of 0 disables
                    // the wait.
                    if (files.size() > limit_count) {
                        Thread.sleep((ConstantsXml.LIMIT_SECONDS * 1) * 1000L);
                    }
                }
            }
        } catch (Exception e) {
            // Failures while counting files or reading the limit are only printed, so the document
            // is still sent.
            e.printStackTrace();
        }

        // Posts the request to /api/Enviar on the given endpoint; the ResponseEmitOnline result
        // goes to an OnlineEmitListener built from this handler and the endpoint.
        ApiRequestTask taskOnlineDocument = new ApiRequestTask(
                "/api/Enviar",
                endpoint,
                request,
                ResponseEmitOnline.class,
                RequestMode.POST,
                new OnlineEmitListener(this, endpoint));

        taskOnlineDocument.execute();
    }

    @Override
    public void onDocumentXml(String xmlDocument, String typeDocument, ResponseDocumentInfo responseDocumentInfo) {
        String documentBase64;
        String documentSigned;

        try {
            // Encodes the XML bytes in the platform default charset as single-line Base64, since
            // NO_WRAP adds no line breaks, before encryption.
            documentBase64 = Base64.encodeToString(xmlDocument.getBytes(), Base64.NO_WRAP);

            if (ConstantsXml.USE_CRYPT_XML) {
                documentSigned = repository.crypto.encryptXml(documentBase64);
            } else {
                documentSigned = repository.crypto.encrypt(documentBase64);
            }

            // A null encryption result ends the flow with an error, so nothing is written and no
            // folio is counted.
            if (documentSigned == null) {
                repository.callback.onException(new Throwable("Ocurrió un error al generar el documento."));
                return;
            }

            Log.w("Document", "======================== DOCUMENTO FIRMADO CORRECTAMENTE ========================");

            try {
                // Same pending-count throttle as onDocumentOnline, applied here before the license
                // check and the write.
                final List<?> files = repository.storage.pendingDocumentLister.getPendingDocuments(repository.xmlPath);

                if ((files != null) && (!files.isEmpty())) {
                    final String text = ((FileStorage) repository.storage.sessionStore.storage)
                            .readFile(new File(repository.settingsPath, ConstantsXml.UNLIMITED_LICENSE.concat(ConstantsXml.EXT_TXT)).getAbsolutePath());
                    Gson gson = new Gson();

                    int limit_count = ConstantsXml.LIMIT_PENDING;

                    if(!TextUtils.isEmpty(text)){
                        ParsedConfig config = gson.fromJson(text, ParsedConfig.class);

                        if(config != null) {
                            if (!TextUtils.isEmpty(config.pendingLimit) && TextUtils.isDigitsOnly(config.pendingLimit)) {
                                limit_count = Integer.parseInt(config.pendingLimit);
                            }
                        }
                    }

                    // Wait before storing when too many documents are still pending
                    if(limit_count * 1 > 0) {
                        if (files.size() > limit_count) {
                            Thread.sleep((ConstantsXml.LIMIT_SECONDS * 1) * 1000L);
                        }
                    }
                }
            } catch (Exception e) {
                // Throttle failures are only printed and do not stop the save.
                e.printStackTrace();
            }

            try {
                String contentLicense = ((FileStorage) repository.storage.licenseStore.storage)
                        .readFile(new File(repository.settingsPath, ConstantsXml.LICENSE.concat(ConstantsXml.EXT_TXT)).getAbsolutePath());
                Gson gson = new Gson();
                // The license file is stored encrypted, so it is decrypted before being parsed as
                // LicenseFolio JSON.
                LicenseFolio folioLicense = gson.fromJson(repository.crypto.decrypt(contentLicense), LicenseFolio.class);

                // An empty license file or a null parse skips both checks, so the document is
                // still written and no folio is counted.
                if(!contentLicense.isEmpty() && folioLicense != null){
                    // Example: with 1 folio available the check passes, the document is saved and
                    // the count drops to 0, so the next call stops here with the exhausted-folios
                    // error.
                    if(folioLicense.getFolioTotalsAvailable() < 1){
                        repository.callback.onException(new Throwable("Se agotaron sus folios."));
                        return;
                    }

                    if (!Calculations.validateDateLicense(folioLicense.getLicenseDate())) {
                        repository.callback.onException(new Throwable("Su licencia a expirado, asigne nueva licencia."));
                        return;
                    }
                }

                // Saves the encrypted document in the XML folder, named after typeDocument with
                // the EXT_TXT extension, only after the license checks pass.
                repository.storage.fileWriter.write(documentSigned, typeDocument, ConstantsXml.EXT_TXT, repository.xmlPath);

                // Consumes one folio only after the write returns, then re-encrypts the updated
                // folio JSON and overwrites the license file in the settings folder.
                if(!contentLicense.isEmpty() && folioLicense != null){
                    folioLicense.setFolioTotalsUsed(folioLicense.getFolioTotalsUsed() + 1);
                    folioLicense.setFolioTotalsAvailable(folioLicense.getFolioTotalsAvailable() - 1);

                    String contentUpdated = repository.crypto.encrypt(gson.toJson(folioLicense));

                    repository.storage.fileWriter.write(contentUpdated, ConstantsXml.LICENSE, ConstantsXml.EXT_TXT, repository.settingsPath);
                }
            } catch (Exception e) {
                // Exceptions from reading, decrypting, checking or writing are printed here, and
                // the code goes on to the onSuccess call below.
                e.printStackTrace();
            }

            // Reports success with the document info serialized to JSON.
            repository.callback.onSuccess(new Gson().toJson(responseDocumentInfo));
        } catch (Exception ex) {
            ex.printStackTrace();
            // Errors from encoding or encryption reach the callback as a new Throwable carrying
            // only the original message.
            repository.callback.onException(new Throwable(ex.getMessage()));
        }
    }

    @Override
    public void onErrorGenerateXml(final String message) {
        // Wraps the generator's message in a Throwable and reports it as a failure;
        // onErrorGenerateElectronicDocument below does the same.
        this.repository.callback.onException(new Throwable(message));
    }

    @Override
    public void onErrorGenerateElectronicDocument(final String message) {
        this.repository.callback.onException(new Throwable(message));
    }
}
