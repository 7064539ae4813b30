/*
 * Read-only snapshot of a license status reply, filled by Gson from its JSON keys and exposed
 * through one getter per field. Every value, including the folio counts and the dates, is typed
 * String, so any arithmetic or date comparison needs parsing by the caller. A key missing from the
 * reply leaves its field null. The codigo, mensaje and resultado trio also appears in several
 * other response classes in this package.
 */
package com.dratator.emiterlibrary.data.response;

import com.google.gson.annotations.SerializedName;

public class LicenseDTO {
    @SerializedName("codigo")
    private String code;

    @SerializedName("ciclo")
    private String cycle;

    @SerializedName("fechaCiclo")
    private String cycleDate;

    /**
     * Per-cycle counts sit beside all-time totals below; they are separate values, and none is
     * derived from another here.
     */
    @SerializedName("foliosDisponibleCiclo")
    private String folioAvailableCycle;

    @SerializedName("foliosTotalesCiclo")
    private String folioTotalCycle;

    @SerializedName("foliosTotales")
    private String folioTotals;

    @SerializedName("foliosTotalesDisponibles")
    private String folioTotalsAvailable;

    @SerializedName("foliosUtilizadosCiclo")
    private String folioUsedCycle;

    @SerializedName("licencia")
    private String license;

    @SerializedName("fechaLicencia")
    private String licenseDate;

    @SerializedName("mensaje")
    private String message;

    @SerializedName("resultado")
    private String result;

    public String getCode() {
        return code;
    }

    public String getCycle() {
        return cycle;
    }

    public String getCycleDate() {
        return cycleDate;
    }

    public String getFolioAvailableCycle() {
        return folioAvailableCycle;
    }

    public String getFolioTotalCycle() {
        return folioTotalCycle;
    }

    public String getFolioTotals() {
        return folioTotals;
    }

    public String getFolioTotalsAvailable() {
        return folioTotalsAvailable;
    }

    public String getFolioUsedCycle() {
        return folioUsedCycle;
    }

    public String getLicense() {
        return license;
    }

    public String getLicenseDate() {
        return licenseDate;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }
}
