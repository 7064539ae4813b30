/*
 * Holds the delivery-point node. It records the RUC type, number and verification digit of the
 * receiving party, plus its legal name and address. It also holds a location code with province,
 * district and jurisdiction, and a main and an alternate phone. All eleven fields are strings that
 * start null and map to Spanish JSON keys. No value is derived or validated here: setters or
 * deserialization fill the fields one by one, and ElectronicDocument receives the node through
 * setInfoDelivery.
 */
package com.dratator.emiterlibrary.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InfoDelivery {

    /**
     * The RUC type, number and verification digit describe one identity but are set independently,
     * so keeping them consistent is up to the caller.
     */
    @Expose
    @SerializedName("tipoRucEntrega")
    private String deliveryRucType = null;

    @Expose
    @SerializedName("numeroRucEntrega")
    private String deliveryRucNumber = null;

    @Expose
    @SerializedName("digitoVerifRucEntrega")
    private String deliveryRucVerificationDigit = null;

    @Expose
    @SerializedName("razonSocialEntrega")
    private String deliveryLegalName = null;

    @Expose
    @SerializedName("direccionEntrega")
    private String deliveryAddress = null;

    /**
     * The location code and the province, district and jurisdiction fields are separate; unlike
     * Client, which copies them from one location object, nothing here ties them together.
     */
    @Expose
    @SerializedName("codigoUbicacionEntrega")
    private String deliveryLocationCode = null;

    @Expose
    @SerializedName("provinciaEntrega")
    private String deliveryProvince = null;

    @Expose
    @SerializedName("distritoEntrega")
    private String deliveryDistrict = null;

    @Expose
    @SerializedName("corregimientoEntrega")
    private String deliveryJurisdiction = null;

    /**
     * The main and alternate phones map to distinct keys; either may stay null while the other is
     * set.
     */
    @Expose
    @SerializedName("telefonoEntrega")
    private String deliveryPhone = null;

    @Expose
    @SerializedName("telefonoEntregaAlt")
    private String deliveryAlternatePhone = null;


    /**
     * Getters return the stored value as is, which is null when it was never set.
     */
    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getDeliveryAlternatePhone() {
        return deliveryAlternatePhone;
    }

    public String getDeliveryDistrict() {
        return deliveryDistrict;
    }

    public String getDeliveryJurisdiction() {
        return deliveryJurisdiction;
    }

    public String getDeliveryLegalName() {
        return deliveryLegalName;
    }

    public String getDeliveryLocationCode() {
        return deliveryLocationCode;
    }

    public String getDeliveryPhone() {
        return deliveryPhone;
    }

    public String getDeliveryProvince() {
        return deliveryProvince;
    }

    public String getDeliveryRucNumber() {
        return deliveryRucNumber;
    }

    public String getDeliveryRucType() {
        return deliveryRucType;
    }

    public String getDeliveryRucVerificationDigit() {
        return deliveryRucVerificationDigit;
    }

    /**
     * Setters accept any value, including null, with no trimming or format checks.
     */
    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setDeliveryAlternatePhone(String deliveryAlternatePhone) {
        this.deliveryAlternatePhone = deliveryAlternatePhone;
    }

    public void setDeliveryDistrict(String deliveryDistrict) {
        this.deliveryDistrict = deliveryDistrict;
    }

    public void setDeliveryJurisdiction(String deliveryJurisdiction) {
        this.deliveryJurisdiction = deliveryJurisdiction;
    }

    public void setDeliveryLegalName(String deliveryLegalName) {
        this.deliveryLegalName = deliveryLegalName;
    }

    public void setDeliveryLocationCode(String deliveryLocationCode) {
        this.deliveryLocationCode = deliveryLocationCode;
    }

    public void setDeliveryPhone(String deliveryPhone) {
        this.deliveryPhone = deliveryPhone;
    }

    public void setDeliveryProvince(String deliveryProvince) {
        this.deliveryProvince = deliveryProvince;
    }

    public void setDeliveryRucNumber(String deliveryRucNumber) {
        this.deliveryRucNumber = deliveryRucNumber;
    }

    public void setDeliveryRucType(String deliveryRucType) {
        this.deliveryRucType = deliveryRucType;
    }

    public void setDeliveryRucVerificationDigit(String deliveryRucVerificationDigit) {
        this.deliveryRucVerificationDigit = deliveryRucVerificationDigit;
    }
}
