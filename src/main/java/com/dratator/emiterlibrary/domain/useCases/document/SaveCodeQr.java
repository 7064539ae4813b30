package com.dratator.emiterlibrary.domain.useCases.document;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.domain.repository.document.DocumentRepository;

import app.emitter.StringCallback;

/**
 * Use case para guardar código QR.
 *
 * Encapsula la lógica de almacenamiento de QR a través de DocumentRepository.
 */
public class SaveCodeQr {

    public final DocumentRepository documentRepository;

    public SaveCodeQr(DocumentRepository documentRepository) {
        this.documentRepository = documentRepository;
    }

    /**
     * Guarda un código QR.
     *
     * @param documentQr Código QR del documento
     * @param callback Callback para recibir el resultado
     */
    public void invoke(String documentQr, CallbackResult<String> callback) {
        // No token is needed, and the QR text goes to the repository unchanged. StringCallback
        // relays the result. The constructor does not make the storage folders.
        documentRepository.saveCodeQR(documentQr, new StringCallback(callback));
    }
}
