/*
 * Read-only record of one email entry, filled by Gson from "fechaCreacion", "correo", "isMensaje"
 * and "estado". ResponseTrackEmail holds a list of these.
 */
package com.dratator.emiterlibrary.data.response;

import com.google.gson.annotations.SerializedName;

public class EmailDTO {
    @SerializedName("fechaCreacion")
    private String dateCreation;

    @SerializedName("correo")
    private String email;

    /**
     * Typed String, so callers compare its text rather than a boolean.
     */
    @SerializedName("isMensaje")
    private String isMessage;

    @SerializedName("estado")
    private String state;

    public String getDateCreation() {
        return dateCreation;
    }

    public String getEmail() {
        return email;
    }

    public String getIsMessage() {
        return isMessage;
    }

    public String getState() {
        return state;
    }
}
