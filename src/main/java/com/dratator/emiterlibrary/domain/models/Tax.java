/*
 * Mutable holder for one tax line, with amount, reference price, taxable amount, rate and total as
 * doubles and code and type as strings. Nothing is derived here: taxTotal is not computed from the
 * rate and the taxable amount, so callers must keep them consistent.
 */
package com.dratator.emiterlibrary.domain.models;

public class Tax {
    private double amount;
    private double referencePrice;
    private String taxCode;
    /**
     * Unset numeric fields read as 0.0 and unset strings as null, so a rate of zero cannot be told
     * apart from a missing one.
     */
    private double taxRate;
    private double taxTotal;
    private String taxType;
    private double taxableAmount;

    public double getAmount() {
        return amount;
    }

    public double getReferencePrice() {
        return referencePrice;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public double getTaxTotal() {
        return taxTotal;
    }

    public String getTaxType() {
        return taxType;
    }

    public double getTaxableAmount() {
        return taxableAmount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setReferencePrice(double referencePrice) {
        this.referencePrice = referencePrice;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public void setTaxTotal(double taxTotal) {
        this.taxTotal = taxTotal;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

    public void setTaxableAmount(double taxableAmount) {
        this.taxableAmount = taxableAmount;
    }

}
