/*
 * Serializable record for one product tax: code, type, percent and amount. Two public constants
 * hold the type values "0" and "1".
 */
package com.dratator.emiterlibrary.domain.models;

import java.io.Serializable;

public class ProductTaxModel implements Serializable {
    public static final String TYPE_PRODUCT = "0";
    public static final String TYPE_DEPARTMENT = "1";

    private String taxCode;
    private String taxType;
    private double taxPercent;
    private double taxAmount;

    /**
     * Arguments map by position: key goes to taxCode, text to taxType, taxPer to taxPercent and
     * taxAmt to taxAmount.
     */
    public ProductTaxModel(String key, String text, double taxPer, double taxAmt) {
        this.taxCode = key;
        this.taxType = text;
        this.taxPercent = taxPer;
        this.taxAmount = taxAmt;
    }

    /**
     * Leaves the code and type null and both numbers at 0.0 until the setters run.
     */
    public ProductTaxModel() { }

    public double getTaxAmount() {
        return taxAmount;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public double getTaxPercent() {
        return taxPercent;
    }

    public String getTaxType() {
        return taxType;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public void setTaxPercent(double taxPercent) {
        this.taxPercent = taxPercent;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }
}
