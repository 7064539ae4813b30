/*
 * Gson-mapped result line read from the keys dCodRes and dMsgRes; a key absent from the JSON
 * leaves its field null.
 */
package com.dratator.emiterlibrary.data.models;

import com.google.gson.annotations.SerializedName;

/**
 * One result line of an offline emission: its code and message.
 */
public class InfoResponseOffline {
    @SerializedName("dCodRes")
    private String code;

    @SerializedName("dMsgRes")
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
