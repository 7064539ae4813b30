/*
 * Gson-mapped discount entry: the JSON keys are descDescuento and montoDescuento, both values are
 * strings, and with only setters it is filled in code before being serialized.
 */
package com.dratator.emiterlibrary.data.models;

import com.google.gson.annotations.SerializedName;

/**
 * One discount or bonus of the document totals: its description and amount.
 */
public class DiscountsBonus {
    @SerializedName("descDescuento")
    private String discount;

    @SerializedName("montoDescuento")
    private String discountAmount;

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }
}
