/*
 * Describes one tax option by value, code, type and description. The int id and the identifier
 * string are set only through setters, never by either constructor. The value is held as text and
 * is turned into a number on demand by getDoubleTaxValue.
 */
package com.dratator.emiterlibrary.domain.models;

public class TaxItem {
    private int _id;
    private String identifier;
    private String taxValue;
    private String taxCode;
    private String taxType;
    private String taxDescription;

    public TaxItem(String taxValue, String taxCode, String taxType, String taxDescription) {
        this.taxValue = taxValue;
        this.taxCode = taxCode;
        this.taxType = taxType;
        this.taxDescription = taxDescription;
    }

    public TaxItem() {
    }

    /**
     * Parses taxValue. A null value, or text such as "abc", throws inside the try, prints the
     * stack trace and gives 0, so 0 also stands for input that could not be parsed. Example: "7.5"
     * returns 7.5.
     */
    public double getDoubleTaxValue() {
        try {
            return Double.parseDouble(getTaxValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getId() {
        return _id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public String getTaxDescription() {
        return taxDescription;
    }

    public String getTaxType() {
        return taxType;
    }

    public String getTaxValue() {
        return taxValue;
    }

    public void setId(int id) {
        this._id = id;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public void setTaxDescription(String taxDescription) {
        this.taxDescription = taxDescription;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

    public void setTaxValue(String taxValue) {
        this.taxValue = taxValue;
    }
}
