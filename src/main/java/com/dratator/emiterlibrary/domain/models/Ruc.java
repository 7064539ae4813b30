/*
 * Read-only view of a RUC record that is filled in one step from a RucDTO; the class has getters
 * but no setter for any single field.
 */
package com.dratator.emiterlibrary.domain.models;

import com.dratator.emiterlibrary.data.response.RucDTO;

public class Ruc {

    private String typeRuc;
    private String ruc;
    private String dv;
    private String socialReason;
    private String affiliate;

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

    /**
     * Copies all five fields from the DTO and overwrites earlier values; a null rucDTO throws
     * NullPointerException before any field changes.
     */
    public void setRucDTOToRuc(RucDTO rucDTO) {
        this.typeRuc = rucDTO.getTypeRuc();
        this.ruc = rucDTO.getRuc();
        this.dv = rucDTO.getDv();
        this.socialReason = rucDTO.getSocialReason();
        this.affiliate = rucDTO.getAffiliate();
    }
}
