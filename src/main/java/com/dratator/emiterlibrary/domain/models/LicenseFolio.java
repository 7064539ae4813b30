/*
 * Holds a license's folio counters for the current cycle and overall. setLicenseDTOtoLicenseFolio
 * fills every field from a LicenseDTO, whose numeric values arrive as strings, and computes the
 * overall used count instead of reading it. The setters only store values and run no cross-checks.
 */
package com.dratator.emiterlibrary.domain.models;

import com.dratator.emiterlibrary.data.response.LicenseDTO;

public class LicenseFolio {

    private String license;
    private String licenseDate;
    private int cycle;
    private String cycleDate;
    private int folioTotalCycle;
    private int folioUsedCycle;
    private int folioAvailableCycle;
    private int folioTotals;
    private int folioTotalsAvailable;
    private int folioTotalsUsed;

    /**
     * Example: 500 total folios with 120 available gives 380 used.
     */
    private int restTotalsWithAvailable(int total, int available){
        return total - available;
    }

    public int getCycle() {
        return cycle;
    }

    public String getCycleDate() {
        return cycleDate;
    }

    public int getFolioAvailableCycle() {
        return folioAvailableCycle;
    }

    public int getFolioTotalCycle() {
        return folioTotalCycle;
    }

    public int getFolioTotals() {
        return folioTotals;
    }

    public int getFolioTotalsAvailable() {
        return folioTotalsAvailable;
    }

    public int getFolioTotalsUsed() {
        return folioTotalsUsed;
    }

    public int getFolioUsedCycle() {
        return folioUsedCycle;
    }

    public String getLicense() {
        return license;
    }

    public String getLicenseDate() {
        return licenseDate;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public void setCycleDate(String cycleDate) {
        this.cycleDate = cycleDate;
    }

    public void setFolioAvailableCycle(int folioAvailableCycle) {
        this.folioAvailableCycle = folioAvailableCycle;
    }

    public void setFolioTotalCycle(int folioTotalCycle) {
        this.folioTotalCycle = folioTotalCycle;
    }

    public void setFolioTotals(int folioTotals) {
        this.folioTotals = folioTotals;
    }

    public void setFolioTotalsAvailable(int folioTotalsAvailable) {
        this.folioTotalsAvailable = folioTotalsAvailable;
    }

    public void setFolioTotalsUsed(int folioTotalsUsed) {
        this.folioTotalsUsed = folioTotalsUsed;
    }

    public void setFolioUsedCycle(int folioUsedCycle) {
        this.folioUsedCycle = folioUsedCycle;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    /**
     * Integer.parseInt throws NumberFormatException on a null, empty or non-numeric string. Fields
     * assigned before the failing line keep their new values, so the object can be left partly
     * updated.
     */
    public void setLicenseDTOtoLicenseFolio(LicenseDTO licenseDTO){
        this.license = licenseDTO.getLicense();
        this.licenseDate = licenseDTO.getLicenseDate();
        this.cycle = Integer.parseInt(licenseDTO.getCycle());
        this.cycleDate = licenseDTO.getCycleDate();
        this.folioTotalCycle = Integer.parseInt(licenseDTO.getFolioTotalCycle());
        this.folioUsedCycle = Integer.parseInt(licenseDTO.getFolioUsedCycle());
        this.folioAvailableCycle = Integer.parseInt(licenseDTO.getFolioAvailableCycle());
        this.folioTotals = Integer.parseInt(licenseDTO.getFolioTotals());
        this.folioTotalsAvailable = Integer.parseInt(licenseDTO.getFolioTotalsAvailable());
        // Must run after folioTotals and folioTotalsAvailable are assigned above, because it reads
        // those fields.
        this.folioTotalsUsed = restTotalsWithAvailable(folioTotals, folioTotalsAvailable);
    }

    public void setLicenseDate(String licenseDate) {
        this.licenseDate = licenseDate;
    }
}
