package com.dratator.emiterlibrary.domain.useCases.document;

import android.text.TextUtils;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.domain.models.GeneralDocument;
import com.dratator.emiterlibrary.domain.models.ResponseDocumentInfo;
import com.dratator.emiterlibrary.domain.repository.document.DocumentRepository;
import com.dratator.emiterlibrary.utils.UtilsConverter;

import app.emitter.DocumentInfoCallback;

import app.storage2.ServiceContainer;

/**
 * Use case para emitir documentos de forma online.
 *
 * Encapsula la lógica de emisión online a través de DocumentRepository.
 */
public class EmitOnline {

    public final DocumentRepository documentRepository;

    public EmitOnline(DocumentRepository documentRepository) {
        this.documentRepository = documentRepository;
        // The storage folders are made once at construction, not on each invoke.
        new ServiceContainer().getDirectoryInitializer().ensureDirectories();
    }

    /**
     * Emite un documento de forma online.
     *
     * @param encodedToken Token de autenticación
     * @param dataDocument Datos del documento a emitir
     * @param callback Callback para recibir el resultado
     */
    public void invoke(String encodedToken, GeneralDocument dataDocument, CallbackResult<ResponseDocumentInfo> callback) {
        // A null or empty token is rejected before decoding. Callers pass the encoded token; the
        // "Bearer " prefix is added only after decoding, so it must not already be present.
        if (!TextUtils.isEmpty(encodedToken)) {
            String decodedToken = UtilsConverter.decode(encodedToken);
            documentRepository.emitOnline("Bearer " + decodedToken, dataDocument, new DocumentInfoCallback(callback));
        } else {
            callback.onException(new Exception("Este token no esta autorizado para ejecutar esta función"));
        }
    }
}
