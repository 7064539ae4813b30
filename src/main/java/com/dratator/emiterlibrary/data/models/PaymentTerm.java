/*
 * Holds one payment installment as three strings (due date, value and info) under fechaVenceCuota,
 * valorCuota and infoPagoCuota. Unlike PaymentForm, it has no constructor from a domain object and
 * does no formatting, so callers must set each value already in its final text form. All three
 * start null.
 */
package com.dratator.emiterlibrary.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentTerm {
    @Expose
    @SerializedName("fechaVenceCuota")
    private String dateExpiration = null;
    @Expose
    @SerializedName("valorCuota")
    private String valueQuote = null;
    @Expose
    @SerializedName("infoPagoCuota")
    private String infoPayQuote = null;

    public String getDateExpiration() {
        return dateExpiration;
    }

    public String getInfoPayQuote() {
        return infoPayQuote;
    }

    public String getValueQuote() {
        return valueQuote;
    }

    public void setDateExpiration(String dateExpiration) {
        this.dateExpiration = dateExpiration;
    }

    public void setInfoPayQuote(String infoPayQuote) {
        this.infoPayQuote = infoPayQuote;
    }

    public void setValueQuote(String valueQuote) {
        this.valueQuote = valueQuote;
    }
}
