/*
 * Builds one referenced-document entry from a DocumentReferenced. The emission date is formatted
 * as a local timestamp and the ConstantsXml timezone suffix is appended. The source's document
 * number becomes the referenced CUFE. The paper and fiscal-printer invoice numbers are set to
 * empty strings. All fields start null when the no-arg constructor is used.
 */
package com.dratator.emiterlibrary.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dratator.emiterlibrary.domain.models.ConstantsXml;
import com.dratator.emiterlibrary.domain.models.DocumentReferenced;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DocumentReference {

    @Expose
    @SerializedName("fechaEmisionDocFiscalReferenciado")
    private String dateEmissionDocument = null;

    @Expose
    @SerializedName("cufeFEReferenciada")
    private String cufeReferenced = null;

    @Expose
    @SerializedName("nroFacturaPapel")
    private String paperNumber = null;

    @Expose
    @SerializedName("nroFacturaImpFiscal")
    private String fiscalNumber = null;

    public DocumentReference() {
    }

    public DocumentReference(DocumentReferenced values) {
        // SimpleDateFormat is not thread-safe, so a fresh instance per call keeps concurrent
        // constructions independent. Locale.US keeps the digits ASCII. The pattern gives a
        // four-digit year, two-digit month and day, a literal T, and 24-hour time to seconds.
        SimpleDateFormat sdfQuery = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        this.dateEmissionDocument = sdfQuery.format(values.getFechaEmision()) + ConstantsXml.TIMEZONE_STRING;
        // The source's document number is stored as the referenced CUFE.
        this.cufeReferenced = values.getNroDocumento();
        // These are set to empty strings rather than left at their null defaults, so they
        // serialize with a value.
        this.paperNumber = "";
        this.fiscalNumber = "";
    }

    public String getCufeReferenced() {
        return cufeReferenced;
    }

    public String getDateEmissionDocument() {
        return dateEmissionDocument;
    }

    public String getFiscalNumber() {
        return fiscalNumber;
    }

    public String getPaperNumber() {
        return paperNumber;
    }

    public void setCufeReferenced(String cufeReferenced) {
        this.cufeReferenced = cufeReferenced;
    }

    public void setDateEmissionDocument(String dateEmissionDocument) {
        this.dateEmissionDocument = dateEmissionDocument;
    }

    public void setFiscalNumber(String fiscalNumber) {
        this.fiscalNumber = fiscalNumber;
    }

    public void setPaperNumber(String paperNumber) {
        this.paperNumber = paperNumber;
    }
}
