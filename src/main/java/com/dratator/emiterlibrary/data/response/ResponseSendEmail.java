/*
 * Read-only email-send reply that echoes the cufe alongside a status code, message and result.
 */
package com.dratator.emiterlibrary.data.response;

import com.google.gson.annotations.SerializedName;

public class ResponseSendEmail {
    @SerializedName("codigo")
    private String code;

    @SerializedName("cufe")
    private String cufe;

    @SerializedName("mensaje")
    private String message;

    @SerializedName("resultado")
    private String result;

    /**
     * Gson reads a JSON array of strings into this field. An absent key leaves it null rather than
     * an empty array, so guard it before iterating.
     */
    @SerializedName("validaciones")
    private String[] validations;

    public String getCode() {
        return code;
    }

    public String getCufe() {
        return cufe;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    public String[] getValidations() {
        return validations;
    }
}
