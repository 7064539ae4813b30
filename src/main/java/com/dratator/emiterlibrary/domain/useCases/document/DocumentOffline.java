package com.dratator.emiterlibrary.domain.useCases.document;

import com.dratator.emiterlibrary.domain.models.GeneralDocument;

/**
 * Caso de uso responsable de generar un documento XML a partir de datos brutos.
 * <p>
 * Este caso de uso recibe la información base de un documento (modelo general) junto con datos adicionales
 * como el token de autenticación, el serial del dispositivo y el código de la sucursal emisora. A partir de estos
 * datos, genera un archivo XML con el formato requerido para su posterior procesamiento o transmisión electrónica.
 * </p>
 *
 */
public interface DocumentOffline {

    /**
     * Genera el XML del documento y lo envía al callback de la capa de infraestructura.
     *
     * @param tokenSend  Token de autenticación.
     * @param data     Modelo general con los datos del documento.
     * @param serial   Serial del dispositivo emisor.
     * @param branchCode Código de la sucursal emisora.
     */
    void toXmlUseCase(String tokenSend, GeneralDocument data, String serial, String branchCode);
}
