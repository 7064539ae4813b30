/*
 * Describes a global purchase-order node: the order number, a list of acceptance numbers, receiver
 * and issuer-system codes, and order info. Every field starts null and has a plain getter and
 * setter. ElectronicDocument's constructor never builds this node, so it stays null unless a
 * caller attaches one with setGlobalCommercialOrder.
 */
package com.dratator.emiterlibrary.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GlobalCommercialOrder {

    @Expose
    @SerializedName("nroPedidoCompraGlobal")
    private String orderPurchaseNumber = null;

    /**
     * Stored by reference: the setter keeps the caller's list and the getter returns that same
     * list, so later changes to it show up here.
     */
    @Expose
    @SerializedName("listaNroAceptacion")
    private List<String> acceptanceNumberList = null;

    @Expose
    @SerializedName("codigoReceptor")
    private String receiverCode = null;

    @Expose
    @SerializedName("codigoSistemaEmisor")
    private String senderSystemCode = null;

    @Expose
    @SerializedName("infoPedido")
    private String orderInfo = null;


    public List<String> getAcceptanceNumberList() {
        return acceptanceNumberList;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getOrderPurchaseNumber() {
        return orderPurchaseNumber;
    }

    public String getReceiverCode() {
        return receiverCode;
    }

    public String getSenderSystemCode() {
        return senderSystemCode;
    }

    public void setAcceptanceNumberList(List<String> acceptanceNumberList) {
        this.acceptanceNumberList = acceptanceNumberList;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderPurchaseNumber(String orderPurchaseNumber) {
        this.orderPurchaseNumber = orderPurchaseNumber;
    }

    public void setReceiverCode(String receiverCode) {
        this.receiverCode = receiverCode;
    }

    public void setSenderSystemCode(String senderSystemCode) {
        this.senderSystemCode = senderSystemCode;
    }
}
