package com.dratator.emiterlibrary.domain.useCases.document;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.domain.repository.document.DocumentRepository;

import app.emitter.StringCallback;

import java.io.File;

/**
 * Use case para guardar el certificado digital.
 *
 * Encapsula la lógica de guardado de certificado a través de DocumentRepository.
 */
public class SaveCertificate {

    public final DocumentRepository documentRepository;

    public SaveCertificate(DocumentRepository documentRepository) {
        this.documentRepository = documentRepository;
    }

    /**
     * Guarda el certificado digital.
     *
     * @param file Archivo del certificado
     * @param password Contraseña del certificado
     * @param callback Callback para recibir el resultado
     */
    public void invoke(File file, String password, CallbackResult<String> callback) {
        // No token check or decoding takes place here. The file and password go straight to the
        // repository, and StringCallback relays the answer. Unlike the emitting use cases, the
        // constructor leaves the storage folders alone.
        documentRepository.saveCertificate(file, password, new StringCallback(callback));
    }
}
