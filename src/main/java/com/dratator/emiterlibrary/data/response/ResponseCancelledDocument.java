/*
 * Gson-mapped from the keys codigo, mensaje and resultado; code and message have getters, and any
 * key missing from the JSON leaves its field null.
 */
package com.dratator.emiterlibrary.data.response;

import com.google.gson.annotations.SerializedName;

/**
 * The service's answer to a cancellation: its code, message and result.
 */
public class ResponseCancelledDocument {
    @SerializedName("codigo")
    private String code;

    @SerializedName("mensaje")
    private String message;

    @SerializedName("resultado")
    private String result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
