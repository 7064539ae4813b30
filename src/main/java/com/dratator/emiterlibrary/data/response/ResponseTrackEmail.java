/*
 * Email tracking reply holding a status code, message and result, plus a list of EmailDTO entries
 * that Gson builds from the "correos" array.
 */
package com.dratator.emiterlibrary.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseTrackEmail {
    @SerializedName("codigo")
    private String code;

    /**
     * The extra parentheses are plain Java grouping, and the key is still "correos".
     */
    @SerializedName(("correos"))
    private List<EmailDTO> emails;

    @SerializedName("mensaje")
    private String message;

    @SerializedName("resultado")
    private String result;

    public String getCode() {
        return code;
    }

    public List<EmailDTO> getEmails() {
        return emails;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }
}
