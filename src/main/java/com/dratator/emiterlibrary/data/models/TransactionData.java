/*
 * A flat Gson model for the document's transaction header. It holds string fields, one nested
 * Client, and a list of DocumentReference entries, each mapped to its JSON key through
 * @SerializedName and marked with @Expose. There is no declared constructor, so the implicit
 * no-argument one serves both callers and Gson. Every field starts as null, and the class only
 * stores and returns values; it does not validate, format or check consistency between fields.
 */
package com.dratator.emiterlibrary.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TransactionData {

    /**
     * Under Gson's default settings a null field is left out of the output, so any value that is
     * never set does not appear in the JSON.
     */
    @SerializedName("tipoEmision")
    @Expose
    private String emissionType = null;
    @SerializedName("fechaInicioContingencia")
    @Expose
    private String contingencyDateInit = null;
    @SerializedName("motivoContingencia")
    @Expose
    private String contingencyMotive = null;
    @SerializedName("tipoDocumento")
    @Expose
    private String documentType = null;
    @SerializedName("numeroDocumentoFiscal")
    @Expose
    private String fiscalDocumentNumber = null;
    @SerializedName("puntoFacturacionFiscal")
    @Expose
    private String fiscalPointSale = null;
    @SerializedName("fechaEmision")
    @Expose
    private String emissionDate = null;
    @SerializedName("fechaSalida")
    @Expose
    private String dateSale = null;
    @SerializedName("naturalezaOperacion")
    @Expose
    private String natureOperation = null;
    @SerializedName("tipoOperacion")
    @Expose
    private String operationType = null;
    @SerializedName("destinoOperacion")
    @Expose
    private String operationDestiny = null;
    @SerializedName("formatoCAFE")
    @Expose
    private String formatCafe = null;
    @SerializedName("entregaCAFE")
    @Expose
    private String cafeDelivery = null;
    @SerializedName("envioContenedor")
    @Expose
    private String containerSend = null;
    @SerializedName("procesoGeneracion")
    @Expose
    private String generationProcess = null;
    @SerializedName("tipoVenta")
    @Expose
    private String saleType = null;
    @SerializedName("informacionInteres")
    @Expose
    private String interestsInformation = null;
    /**
     * Serialized as a nested JSON object under its key, using Client's own annotated fields.
     */
    @SerializedName("cliente")
    @Expose
    private Client client = null;
    /**
     * Declared as a concrete ArrayList, so the setter accepts only that type. On deserialization,
     * Gson builds an ArrayList of DocumentReference from the JSON array.
     */
    @SerializedName("listaDocsFiscalReferenciados")
    @Expose
    private ArrayList<DocumentReference> documentReferenceArrayList = null;

    /**
     * Getters return the stored references directly, so a caller holding the list returned by
     * getDocumentReferenceArrayList can change this object's contents.
     */
    public String getCafeDelivery() {
        return cafeDelivery;
    }

    public Client getClient() {
        return client;
    }

    public String getContainerSend() {
        return containerSend;
    }

    public String getContingencyDateInit() {
        return contingencyDateInit;
    }

    public String getContingencyMotive() {
        return contingencyMotive;
    }

    public String getDateSale() {
        return dateSale;
    }

    /**
     * Returns null until a list is set or read from JSON; callers must check for null before
     * iterating.
     */
    public ArrayList<DocumentReference> getDocumentReferenceArrayList() {
        return documentReferenceArrayList;
    }

    public String getDocumentType() {
        return documentType;
    }

    public String getEmissionDate() {
        return emissionDate;
    }

    public String getEmissionType() {
        return emissionType;
    }

    public String getFiscalDocumentNumber() {
        return fiscalDocumentNumber;
    }

    public String getFiscalPointSale() {
        return fiscalPointSale;
    }

    public String getFormatCafe() {
        return formatCafe;
    }

    public String getGenerationProcess() {
        return generationProcess;
    }

    public String getInterestsInformation() {
        return interestsInformation;
    }

    public String getNatureOperation() {
        return natureOperation;
    }

    public String getOperationDestiny() {
        return operationDestiny;
    }

    public String getOperationType() {
        return operationType;
    }

    public String getSaleType() {
        return saleType;
    }

    /**
     * Each setter replaces one field and nothing else. Fields that depend on each other, such as
     * the contingency date and contingency reason, are not checked against each other here.
     */
    public void setCafeDelivery(String cafeDelivery) {
        this.cafeDelivery = cafeDelivery;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public void setContainerSend(String containerSend) {
        this.containerSend = containerSend;
    }

    public void setContingencyDateInit(String contingencyDateInit) {
        this.contingencyDateInit = contingencyDateInit;
    }

    public void setContingencyMotive(String contingencyMotive) {
        this.contingencyMotive = contingencyMotive;
    }

    public void setDateSale(String dateSale) {
        this.dateSale = dateSale;
    }

    /**
     * Stores the caller's list reference rather than a copy. Passing null removes the key from
     * default Gson output again.
     */
    public void setDocumentReferenceArrayList(ArrayList<DocumentReference> documentReferenceArrayList) {
        this.documentReferenceArrayList = documentReferenceArrayList;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setEmissionDate(String emissionDate) {
        this.emissionDate = emissionDate;
    }

    public void setEmissionType(String emissionType) {
        this.emissionType = emissionType;
    }

    public void setFiscalDocumentNumber(String fiscalDocumentNumber) {
        this.fiscalDocumentNumber = fiscalDocumentNumber;
    }

    public void setFiscalPointSale(String fiscalPointSale) {
        this.fiscalPointSale = fiscalPointSale;
    }

    public void setFormatCafe(String formatCafe) {
        this.formatCafe = formatCafe;
    }

    public void setGenerationProcess(String generationProcess) {
        this.generationProcess = generationProcess;
    }

    public void setInterestsInformation(String interestsInformation) {
        this.interestsInformation = interestsInformation;
    }

    public void setNatureOperation(String natureOperation) {
        this.natureOperation = natureOperation;
    }

    public void setOperationDestiny(String operationDestiny) {
        this.operationDestiny = operationDestiny;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }
}
