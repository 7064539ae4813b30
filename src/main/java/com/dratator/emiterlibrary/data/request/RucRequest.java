/*
 * Request body carrying a ruc and its type, serialized as "ruc" and "tipoRuc". The getters read
 * both values back.
 */
package com.dratator.emiterlibrary.data.request;

import com.google.gson.annotations.SerializedName;

public class RucRequest {
    @SerializedName("tipoRuc")
    private String typeRUC;
    @SerializedName("ruc")
    private String ruc;

    public RucRequest(String typeRUC, String ruc) {
        this.typeRUC = typeRUC;
        this.ruc = ruc;
    }

    public String getRuc() {
        return ruc;
    }

    public String getTypeRUC() {
        return typeRUC;
    }
}
