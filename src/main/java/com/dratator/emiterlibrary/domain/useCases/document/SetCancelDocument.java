package com.dratator.emiterlibrary.domain.useCases.document;

import android.text.TextUtils;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.models.DataDocument;
import com.dratator.emiterlibrary.data.request.CancelDocumentRequest;
import com.dratator.emiterlibrary.domain.models.CancelDocument;
import com.dratator.emiterlibrary.domain.repository.document.DocumentRepository;
import com.dratator.emiterlibrary.utils.UtilsConverter;

import app.emitter.CancelledDocumentCallback;

import app.storage2.ServiceContainer;

/**
 * Use case para cancelar un documento.
 *
 * Encapsula la lógica de cancelación a través de DocumentRepository.
 */
public class SetCancelDocument {

    public final DocumentRepository documentRepository;

    public SetCancelDocument(DocumentRepository documentRepository) {
        this.documentRepository = documentRepository;
        // The storage folders are made once at construction, not on each invoke.
        new ServiceContainer().getDirectoryInitializer().ensureDirectories();
    }

    /**
     * Cancela un documento.
     *
     * @param encodedToken Token de autenticación
     * @param cancelDocument Datos del documento a cancelar
     * @param callback Callback para recibir el resultado
     */
    public void invoke(String encodedToken, CancelDocument cancelDocument, CallbackResult<String> callback) {
        // DataDocument is built before the token check, so a null cancelDocument throws
        // NullPointerException even when the token is empty. Only these six identifying fields are
        // copied; the reason travels beside them in CancelDocumentRequest.
        DataDocument data = new DataDocument();
        data.setDocumentNumber(cancelDocument.getDocumentNumber());
        data.setDocumentType(cancelDocument.getDocumentType());
        data.setCodeBranchTransmitter(cancelDocument.getCodeBranchTransmitter());
        data.setPointBilling(cancelDocument.getPointBilling());
        data.setSerialDevice(cancelDocument.getSerialDevice());
        data.setTypeEmission(cancelDocument.getTypeEmission());

        // A null or empty token fails with the authorization error and sends no request. Otherwise
        // the decoded token gets the "Bearer " prefix.
        if (!TextUtils.isEmpty(encodedToken)) {
            String decodedToken = UtilsConverter.decode(encodedToken);
            CancelDocumentRequest businessRequest = new CancelDocumentRequest(cancelDocument.getReason(), data);
            documentRepository.cancelDocument("Bearer " + decodedToken, businessRequest, new CancelledDocumentCallback(callback));
        } else {
            callback.onException(new Exception("Este token no esta autorizado para ejecutar esta función"));
        }
    }
}
