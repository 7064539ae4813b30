/*
 * Mutable holder for a cancellation's document type and number, emission type, billing point,
 * branch code, device serial and reason.
 */
package com.dratator.emiterlibrary.domain.models;

/**
 * Created empty by the no-argument constructor and filled through setters. Every field stays null
 * until it is set, and no setter checks its input, so the caller must set each value that the
 * consumer reads. All values are strings, number-like ones included, so leading zeros in codes are
 * kept.
 */
public class CancelDocument {

    private String documentType;
    private String documentNumber;
    private String typeEmission;
    private String pointBilling;
    private String codeBranchTransmitter;
    private String serialDevice;
    private String reason;
    public CancelDocument() {}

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
    public String getReason() {
        return reason;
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
    public void setReason(String reason) {
        this.reason = reason;
    }
    public void setSerialDevice(String serialDevice) {
        this.serialDevice = serialDevice;
    }
    public void setTypeEmission(String typeEmission) {
        this.typeEmission = typeEmission;
    }
}
