/*
 * Carries a status code, message and result, plus the nested RucDTO read from "infoRuc".
 */
package com.dratator.emiterlibrary.data.response;

import com.google.gson.annotations.SerializedName;

public class ResponseRuc {
    @SerializedName("codigo")
    private String code;

    /**
     * Null when the reply has no "infoRuc" object, so check it before reading RucDTO fields.
     */
    @SerializedName("infoRuc")
    private RucDTO infoRuc;

    @SerializedName("mensaje")
    private String message;

    @SerializedName("resultado")
    private String result;

    public String getCode() {
        return code;
    }

    public RucDTO getInfoRuc() {
        return infoRuc;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }
}
