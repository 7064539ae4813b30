/*
 * Public surface of the SDK, with every operation except getNameVersion answering through a
 * CallbackResult instead of a return value. Most calls take a token string that the implementation
 * passes on to the use cases. Some methods decode or check that token themselves, and others leave
 * it to the use case or repository.
 */
package com.dratator.emiterlibrary.main;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.domain.models.CancelDocument;
import com.dratator.emiterlibrary.domain.models.DownloadDocument;
import com.dratator.emiterlibrary.domain.models.Email;
import com.dratator.emiterlibrary.domain.models.GeneralDocument;
import com.dratator.emiterlibrary.domain.models.ResponseDocumentInfo;
import com.dratator.emiterlibrary.domain.models.ResultStateDocument;
import com.dratator.emiterlibrary.domain.models.Ruc;
import com.dratator.emiterlibrary.domain.models.StateDocument;

import java.io.File;
import java.util.List;

public interface SDKContainer {
    /**
     * The implementation treats the second argument as the user and rejects only an empty licence.
     */
    void authUnlimited(String licence, String sign, CallbackResult<String> callbackResult);
    /**
     * Expects a JSON text that maps onto the Authentication model; it is parsed before the login
     * flow runs.
     */
    void authentication(String authentication, CallbackResult<String> callbackResult);
    void cancelDocument(String token, CancelDocument cancelDocument, CallbackResult<String> callbackResult);
    void downloadDocument(String token, DownloadDocument downloadDocument, CallbackResult<String> callbackResult);
    void emitDocumentsPending(String token, CallbackResult<String> callbackResult);
    void emitOffline(String token, GeneralDocument document, CallbackResult<ResponseDocumentInfo> callbackResult);

    void emitOnline(String token, GeneralDocument document, CallbackResult<ResponseDocumentInfo> callbackResult);
    void getDocumentPendingCount(String token, CallbackResult<Integer> callbackResult);
    void getFolios(String token, CallbackResult<String> callbackResult);
    /**
     * Answers synchronously with a fixed label and touches no repository.
     */
    String getNameVersion();
    void getRucAvailable(String token, CallbackResult<Boolean> callbackResult);
    void getStateDocument(String token, StateDocument stateDocument, CallbackResult<ResultStateDocument> callbackResult);
    void saveCertificate(File certificate, String pass, CallbackResult<String> callbackResult);
    void saveCodeQR(String decodeQr, CallbackResult<String> callbackResult);
    void sendEmails(String token, String xml, String[] emails, CallbackResult<String> callbackResult);
    /**
     * The xml string is used as the document that the tracking request is built from.
     */
    void trackEmails(String token, String xml, CallbackResult<List<Email>> callbackResult);
    /**
     * The implementation puts rucCheck before ruc when building its request.
     */
    void validateRuc(String token, String ruc, String rucCheck,  CallbackResult<Ruc> callbackResult);
}
