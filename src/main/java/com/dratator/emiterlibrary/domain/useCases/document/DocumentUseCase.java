package com.dratator.emiterlibrary.domain.useCases.document;

import com.dratator.emiterlibrary.domain.repository.document.DocumentRepository;

import app.emitter.DocumentRepositoryHolder;

import app.license.UserRepositoryHolder;

/**
 * DocumentUseCase es un contenedor que agrupa todos los casos de uso relacionados con la emisión,
 * cancelación, consulta de estado y gestión de documentos fiscales electrónicos.
 */

public class DocumentUseCase {

    /** Caso de uso para emitir documentos en línea. */
    public final EmitOnline emitOnline;

    /** Caso de uso para emitir documentos fuera de línea. */
    public final EmitOffline emitOffline;

    /** Caso de uso para emitir documentos almacenados como pendientes. */
    public final EmitDocumentPending emitDocumentPending;

    /** Caso de uso para consultar el estado de un documento. */
    public final GetStateDocument stateDocument;

    /** Caso de uso para cancelar documentos. */
    public final SetCancelDocument cancelDocument;

    /** Caso de uso para descargar documentos emitidos. */
    public final GetDownloadDocument downloadDocument;

    /** Caso de uso para guardar el certificado digital. */
    public final SaveCertificate saveCertificate;

    /** Caso de uso para guardar el código QR. */
    public final SaveCodeQr saveCodeQr;

    /** Caso de uso para consultar y gestionar documentos pendientes. */
    public final DocumentRepositoryHolder documentPendingCount;

    /**
     * Constructor de DocumentUseCase.
     * Inicializa todos los casos de uso utilizados para el manejo de documentos fiscales electrónicos.
     *
     * @param documentRepository Repositorio que contiene la lógica de acceso a datos y servicios.
     * @param userRepositoryHolder Repositorio que proporciona métodos de validación de usuario y token.
     */
    public DocumentUseCase(DocumentRepository documentRepository, UserRepositoryHolder userRepositoryHolder) {
        // All use cases share the same documentRepository. Only EmitDocumentPending also receives
        // userRepositoryHolder, because it checks the RUC offline status before emitting. The
        // EmitOnline, EmitOffline, GetStateDocument, SetCancelDocument, GetDownloadDocument and
        // EmitDocumentPending constructors each build a ServiceContainer and make the storage
        // folders, so constructing one DocumentUseCase does it six times. This happens once at
        // construction, not on each invoke.
        this.emitOnline = new EmitOnline(documentRepository);
        this.emitOffline = new EmitOffline(documentRepository);
        this.stateDocument = new GetStateDocument(documentRepository);
        this.cancelDocument = new SetCancelDocument(documentRepository);
        this.downloadDocument = new GetDownloadDocument(documentRepository);
        this.emitDocumentPending = new EmitDocumentPending(documentRepository, userRepositoryHolder);
        this.saveCertificate = new SaveCertificate(documentRepository);
        this.saveCodeQr = new SaveCodeQr(documentRepository);
        // This is a DocumentRepositoryHolder wrapping the same repository, not a separate use case
        // class.
        this.documentPendingCount = new DocumentRepositoryHolder(documentRepository);
    }

    /** @return Caso de uso para descargar documentos. */
    public GetDownloadDocument getGetDownloadDocument() {
        // Each getter returns the same instance held in the matching public final field. Nothing
        // is created lazily or copied.
        return downloadDocument;
    }

    /** @return Caso de uso para guardar el certificado digital. */
    public SaveCertificate getSaveCertificate() {
        return saveCertificate;
    }

    /** @return Caso de uso para emitir documentos en línea. */
    public EmitOnline getEmitOnline() {
        return emitOnline;
    }

    /** @return Caso de uso para cancelar documentos. */
    public SetCancelDocument getSetCancelDocument() {
        return cancelDocument;
    }

    /** @return Caso de uso para consultar el estado de un documento. */
    public GetStateDocument getStateDocument() {
        return stateDocument;
    }

    /** @return Caso de uso para emitir documentos pendientes. */
    public EmitDocumentPending getEmitDocumentPending() {
        return emitDocumentPending;
    }

    /** @return Caso de uso para emitir documentos fuera de línea. */
    public EmitOffline getEmitOffline() {
        return emitOffline;
    }

    /** @return Caso de uso para consultar y gestionar documentos pendientes. */
    public DocumentRepositoryHolder getDocumentPendingCount() {
        return documentPendingCount;
    }

    /** @return Caso de uso para guardar el código QR. */
    public SaveCodeQr getSaveCodeQr() {
        return saveCodeQr;
    }
}
