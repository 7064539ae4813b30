package com.dratator.emiterlibrary.domain.useCases.document;

import com.dratator.emiterlibrary.data.request.RequestDocument;
import com.dratator.emiterlibrary.domain.models.ResponseDocumentInfo;

/**
 * Define la interfaz para los contratos utilizados para generar comunicación
 * de los eventos de emisión en linea
 */

public interface DocumentCallBack {

    /**
     * Retornará el cliente los datos crudos necesarios para hacer el proceso de outOnline en la interface del usuario
     */
    void onDocumentXml(String xml, String cufe, ResponseDocumentInfo document);

    /**
     * Retornará el cliente los datos finales posterior a la emisión en la interface del usuario
     */
    void onDocumentOnline(RequestDocument document, String Qr);

    /**
     * Retornará el cliente el error si obtiene alguno durante el proceso de generación de XML
     */
    void onErrorGenerateXml(String error);
    /**
     * Retornará el cliente el error si obtiene alguno durante el proceso de emisión electrónica
     */
    void onErrorGenerateElectronicDocument(String error);
}
