/*
 * Holds an order number, an item number and an info string for one item line, each bound to its
 * Spanish JSON key. All three start null and are stored exactly as set. ItemElectronic holds one
 * instance, set only through its setter.
 */
package com.dratator.emiterlibrary.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderCommercialItem {
    @Expose
    @SerializedName("nroPedidoCompraItem")
    private String numberOrderSaleItem = null;
    @Expose
    @SerializedName("nroItem")
    private String numberItem = null;
    @Expose
    @SerializedName("infoItem")
    private String infoItem = null;

    public String getInfoItem() {
        return infoItem;
    }

    public String getNumberItem() {
        return numberItem;
    }

    public String getNumberOrderSaleItem() {
        return numberOrderSaleItem;
    }

    public void setInfoItem(String infoItem) {
        this.infoItem = infoItem;
    }

    public void setNumberItem(String numberItem) {
        this.numberItem = numberItem;
    }

    public void setNumberOrderSaleItem(String numberOrderSaleItem) {
        this.numberOrderSaleItem = numberOrderSaleItem;
    }
}
