/*
 * Gson-mapped from codigo, mensaje and estado and read only through getters; a missing estado
 * leaves state false, while missing strings stay null.
 */
package com.dratator.emiterlibrary.data.response;

import com.google.gson.annotations.SerializedName;

/**
 * The service's answer on whether a RUC may emit: its code, message and state.
 */
public class ResponseValid {
    @SerializedName("codigo")
    private String code;

    @SerializedName("mensaje")
    private String message;

    @SerializedName("estado")
    private boolean state;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isState() {
        return state;
    }
}
