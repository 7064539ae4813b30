/*
 * Read-only details of one ruc entry nested in ResponseRuc, filled by Gson from keys such as
 * "razonSocial" and "afiliadoFE".
 */
package com.dratator.emiterlibrary.data.response;

import com.google.gson.annotations.SerializedName;

public class RucDTO {
    /**
     * Kept as a String as received, so callers compare its text rather than a boolean.
     */
    @SerializedName("afiliadoFE")
    private String affiliate;

    @SerializedName("dv")
    private String dv;

    @SerializedName("ruc")
    private String ruc;

    @SerializedName("razonSocial")
    private String socialReason;

    @SerializedName("tipoRuc")
    private String typeRuc;

    public String getAffiliate() {
        return affiliate;
    }

    public String getDv() {
        return dv;
    }

    public String getRuc() {
        return ruc;
    }

    public String getSocialReason() {
        return socialReason;
    }

    public String getTypeRuc() {
        return typeRuc;
    }
}
