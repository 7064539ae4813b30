/*
 * Plain holder for the values that identify one issued document: emission type, document type,
 * billing point, document number, transmitter branch code and device serial. All six are strings
 * with public getters and setters and no checks. Numeric-looking parts keep any leading zeros
 * exactly as passed, and a field that is never set reads as null.
 */
package com.dratator.emiterlibrary.domain.models;

public class StateDocument {
    private String typeEmission;
    private String documentType;
    private String pointBilling;
    /**
     * Stored as text, not as a number, so any padding or formatting is left to whoever sets it.
     */
    private String documentNumber;
    private String codeBranchTransmitter;
    private String serialDevice;

    public String getCodeBranchTransmitter() {
        return codeBranchTransmitter;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public String getDocumentType() {
        return documentType;
    }

    public String getPointBilling() {
        return pointBilling;
    }

    public String getSerialDevice() {
        return serialDevice;
    }

    public String getTypeEmission() {
        return typeEmission;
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
