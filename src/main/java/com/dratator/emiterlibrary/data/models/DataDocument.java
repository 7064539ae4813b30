/*
 * Carries the identifying data of one fiscal document: branch code, document type, number, billing
 * point, emission type and device serial. Each field maps to a Spanish JSON key through
 * @SerializedName. Values come from a StateDocument or from setters. Unlike the other models in
 * this package, it has no @Expose annotations and no getters.
 */
package com.dratator.emiterlibrary.data.models;

import com.google.gson.annotations.SerializedName;
import com.dratator.emiterlibrary.domain.models.StateDocument;

public class DataDocument {

    @SerializedName("codigoSucursalEmisor")
    private String codeBranchTransmitter;

    @SerializedName("tipoDocumento")
    private String documentType;

    @SerializedName("numeroDocumentoFiscal")
    private String documentNumber;

    @SerializedName("puntoFacturacionFiscal")
    private String pointBilling;

    @SerializedName("tipoEmision")
    private String typeEmission;

    /**
     * The explicit null matches the default; the converting constructor overwrites it with
     * whatever the state supplies.
     */
    @SerializedName("serialDispositivo")
    private String serialDevice = null;

    public DataDocument() {
    }

    /**
     * Copies all six fields one to one with no formatting; values must be non-null because its
     * getters are called directly.
     */
    public DataDocument(StateDocument values) {
        this.codeBranchTransmitter = values.getCodeBranchTransmitter();
        this.documentNumber = values.getDocumentNumber();
        this.pointBilling = values.getPointBilling();
        this.serialDevice = values.getSerialDevice();
        this.documentType = values.getDocumentType();
        this.typeEmission = values.getTypeEmission();
    }

    public void setCodeBranchTransmitter(String codeBranchTransmitter) {
        this.codeBranchTransmitter = codeBranchTransmitter;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setPointBilling(String pointBilling) {
        this.pointBilling = pointBilling;
    }

    public void setSerialDevice(String serialDevice) {
        this.serialDevice = serialDevice;
    }

    public void setTypeEmission(String typeEmission) {
        this.typeEmission = typeEmission;
    }
}
