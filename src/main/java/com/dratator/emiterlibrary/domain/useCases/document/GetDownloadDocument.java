package com.dratator.emiterlibrary.domain.useCases.document;

import android.text.TextUtils;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.request.DownloadRequest;
import com.dratator.emiterlibrary.domain.models.DownloadDocument;
import com.dratator.emiterlibrary.domain.repository.document.DocumentRepository;
import com.dratator.emiterlibrary.utils.UtilsConverter;

import app.emitter.DownloadFileCallback;

import app.storage2.ServiceContainer;

/**
 * Use case para descargar documentos.
 *
 * Encapsula la lógica de descarga a través de DocumentRepository.
 */
public class GetDownloadDocument {

    public final DocumentRepository documentRepository;

    public GetDownloadDocument(DocumentRepository documentRepository) {
        this.documentRepository = documentRepository;
        // The storage folders are made once at construction, not on each invoke.
        new ServiceContainer().getDirectoryInitializer().ensureDirectories();
    }

    /**
     * Descarga un documento.
     *
     * @param encodedToken Token de autenticación
     * @param dataDocument Datos del documento a descargar
     * @param callback Callback para recibir el resultado
     */
    public void invoke(String encodedToken, DownloadDocument dataDocument, CallbackResult<String> callback) {
        // dataDocument is read only inside this branch. With an empty token, a null dataDocument
        // still gets the authorization error instead of a NullPointerException.
        if (!TextUtils.isEmpty(encodedToken)) {
            String decodedToken = UtilsConverter.decode(encodedToken);
            // Only the cufe, document number and file type are forwarded; the decoded token gets
            // the "Bearer " prefix.
            DownloadRequest businessDownloadRequest = new DownloadRequest(
                    dataDocument.getCufe(),
                    dataDocument.getNumberDocument(),
                    dataDocument.getTypeFile()
            );
            documentRepository.downloadDocument("Bearer " + decodedToken, businessDownloadRequest, new DownloadFileCallback(callback));
        } else {
            callback.onException(new Exception("Este token no esta autorizado para ejecutar esta función"));
        }
    }
}
