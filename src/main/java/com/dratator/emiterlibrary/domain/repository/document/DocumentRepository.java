/*
 * Declares the library's document operations: cancelling, downloading, checking state, emitting
 * online or offline, sending and counting pending offline documents, and storing a certificate
 * with its password or a QR code. No method returns a value, and every result or failure arrives
 * through the CallbackResult passed in, so callers must handle outcomes in that callback.
 */
package com.dratator.emiterlibrary.domain.repository.document;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.models.DataDocument;
import com.dratator.emiterlibrary.data.request.CancelDocumentRequest;
import com.dratator.emiterlibrary.data.request.DownloadRequest;
import com.dratator.emiterlibrary.data.response.ResponseCancelledDocument;
import com.dratator.emiterlibrary.data.response.ResponseDownloadDocument;
import com.dratator.emiterlibrary.data.response.ResponseStateDocument;
import com.dratator.emiterlibrary.domain.models.GeneralDocument;

import java.io.File;

public interface DocumentRepository {
    void cancelDocument(String token, CancelDocumentRequest data, CallbackResult<ResponseCancelledDocument> callback);
    void downloadDocument(String token, DownloadRequest data, CallbackResult<ResponseDownloadDocument> callback);
    void emitOffline(String token, GeneralDocument data, CallbackResult<String> callback);
    void emitOnline(String token, GeneralDocument data, CallbackResult<String> callback);
    void getStateDocument(String token, DataDocument data, CallbackResult<ResponseStateDocument> callback);
    void emitDocumentPending(String token, CallbackResult<String> callback);
    void getDocumentPendingCount(String token, CallbackResult<Integer> callback);
    /**
     * Takes the certificate file and its password together; both are stored as one operation.
     */
    void saveCertificate(File data, String password, CallbackResult<String> callback);
    void saveCodeQR(String data, CallbackResult<String> callback);
}
