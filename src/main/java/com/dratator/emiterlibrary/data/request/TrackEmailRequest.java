/*
 * Request holding only a cufe. With no @SerializedName, Gson's default naming uses the field name
 * as the key.
 */
package com.dratator.emiterlibrary.data.request;

public class TrackEmailRequest {
    private String cufe;

    public TrackEmailRequest(String cufe) {
        this.cufe = cufe;
    }
}
