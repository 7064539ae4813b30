package com.dratator.emiterlibrary.domain.useCases.document;

import android.text.TextUtils;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.models.DataDocument;
import com.dratator.emiterlibrary.domain.models.ResultStateDocument;
import com.dratator.emiterlibrary.domain.models.StateDocument;
import com.dratator.emiterlibrary.domain.repository.document.DocumentRepository;
import com.dratator.emiterlibrary.utils.UtilsConverter;

import app.emitter.DocumentStateCallback;

import app.storage2.ServiceContainer;

/**
 * Use case para consultar el estado de un documento.
 *
 * Encapsula la lógica de consulta de estado a través de DocumentRepository.
 */
public class GetStateDocument {

    public final DocumentRepository documentRepository;

    public GetStateDocument(DocumentRepository documentRepository) {
        this.documentRepository = documentRepository;
        // The storage folders are made once at construction, not on each invoke.
        new ServiceContainer().getDirectoryInitializer().ensureDirectories();
    }

    /**
     * Consulta el estado de un documento.
     *
     * @param encodedToken Token de autenticación
     * @param dataDocument Datos del documento a consultar
     * @param callback Callback para recibir el resultado
     */
    public void invoke(String encodedToken, StateDocument dataDocument, CallbackResult<ResultStateDocument> callback) {
        DataDocument data = new DataDocument();
        data.setTypeEmission(dataDocument.getTypeEmission());
        data.setDocumentType(dataDocument.getDocumentType());
        data.setDocumentNumber(dataDocument.getDocumentNumber());
        data.setSerialDevice(dataDocument.getSerialDevice());
        data.setPointBilling(dataDocument.getPointBilling());
        data.setCodeBranchTransmitter(dataDocument.getCodeBranchTransmitter());

        // A null or empty token fails with the authorization error and sends no request.
        if (!TextUtils.isEmpty(encodedToken)) {
            String decodedToken = UtilsConverter.decode(encodedToken);
            // The request is built with new DataDocument(dataDocument) straight from the
            // StateDocument. DocumentStateCallback adapts the answer to the ResultStateDocument
            // callback.
            documentRepository.getStateDocument("Bearer " + decodedToken, new DataDocument(dataDocument), new DocumentStateCallback(callback));
        } else {
            callback.onException(new Exception("Este token no esta autorizado para ejecutar esta función"));
        }
    }
}
