/*
 * Carries a lot number and the count of products in that lot as two strings, keyed nroLote and
 * cantProductosLote. ItemElectronic refers to one instance, and neither value is formatted or
 * checked.
 */
package com.dratator.emiterlibrary.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Medicine {
    @Expose
    @SerializedName("nroLote")
    private String numberLot;
    @Expose
    @SerializedName("cantProductosLote")
    private String quantityProductsLot;

    public String getNumberLot() {
        return numberLot;
    }

    public String getQuantityProductsLot() {
        return quantityProductsLot;
    }

    public void setNumberLot(String numberLot) {
        this.numberLot = numberLot;
    }

    public void setQuantityProductsLot(String quantityProductsLot) {
        this.quantityProductsLot = quantityProductsLot;
    }
}
