/*
 * Request body pairing a cufe with the address array sent as "correos".
 */
package com.dratator.emiterlibrary.data.request;

import com.google.gson.annotations.SerializedName;

public class SendEmailRequest {
    @SerializedName("cufe")
    private String cufe;

    @SerializedName("correos")
    private String[] emails;

    /**
     * The array is stored by reference, so later edits to it show up in the JSON.
     */
    public SendEmailRequest(String cufe, String[] emails) {
        this.cufe = cufe;
        this.emails = emails;
    }
}
