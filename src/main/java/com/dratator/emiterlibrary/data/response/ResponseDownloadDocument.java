/*
 * Read-only reply to a download request, filled by Gson from capitalized keys such as "Codigo" and
 * "Archivo".
 */
package com.dratator.emiterlibrary.data.response;

import com.google.gson.annotations.SerializedName;

public class ResponseDownloadDocument {
    /**
     * Gson matches keys case-sensitively, so a lowercase "codigo" would leave this int at 0.
     */
    @SerializedName("Codigo")
    private int code;

    @SerializedName("Archivo")
    private String file;

    @SerializedName("Mensaje")
    private String message;

    @SerializedName("Resultado")
    private String result;

    public int getCode() {
        return code;
    }

    public String getFile() {
        return file;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }
}
