/*
 * Pairs an OTI rate with its value as two strings under the JSON keys tasaOTI and valorTasa;
 * ItemElectronic holds a list of these, and both fields start null.
 */
package com.dratator.emiterlibrary.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemOTI {

    @Expose
    @SerializedName("tasaOTI")
    private String rateOti;

    @Expose
    @SerializedName("valorTasa")
    private String rateValue;


    public String getRateOti() {
        return rateOti;
    }

    public String getRateValue() {
        return rateValue;
    }

    public void setRateOti(String rateOti) {
        this.rateOti = rateOti;
    }

    public void setRateValue(String rateValue) {
        this.rateValue = rateValue;
    }
}
