package com.dratator.emiterlibrary.domain.useCases.document;

import com.dratator.emiterlibrary.domain.models.GeneralDocument;

/**
 * Caso de uso responsable de emitir un documento en línea.
 * <p>
 * Este caso de uso recibe el token de autenticación y un modelo general con los datos del documento.
 * </p>
 */
public interface DocumentOnline {

    /**
     * Emite un documento en línea y envía el resultado al callback de la capa de infraestructura.
     *
     * @param dataDocument Modelo general con los datos del documento a emitir.
     * @param tokenSend      Token de autenticación.
     */
    void toOnlineUseCase(GeneralDocument dataDocument, String tokenSend);
}
