/*
 * Wraps a single CUFE string under the JSON key cufe, stored and returned as set, and null by
 * default.
 */
package com.dratator.emiterlibrary.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LaterUse {
    @Expose
    @SerializedName("cufe")
    private String cufe;

    public String getCufe() {
        return cufe;
    }

    public void setCufe(String cufe) {
        this.cufe = cufe;
    }
}
