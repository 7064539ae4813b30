/*
 * Builds the receptor (client) node of an invoice request from a domain Contributor; each field
 * maps to a Spanish JSON key through @SerializedName. The converting constructor branches on the
 * receptor type. For "04" it blanks the RUC fields and fixes the identification type to "01".
 * Otherwise it copies the contributor type, the RUC number and digit, the location parts and the
 * identification type when present. Shared fields are copied only when non-null. Fields with no
 * source value stay null. The second and third phones and emails and otherCountry are assigned
 * only through setters or deserialization.
 */
package com.dratator.emiterlibrary.data.models;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dratator.emiterlibrary.domain.models.ConstantsXml;
import com.dratator.emiterlibrary.domain.models.Contributor;

public class Client {

    /**
     * Copied from the contributor's receptor type; the value "04" selects the foreign-receptor
     * branch of the converting constructor.
     */
    @Expose
    @SerializedName("tipoClienteFE")
    private String clientTypeFe;

    /**
     * Starts as ConstantsXml.RUC_CONSUMIDOR_FINAL, is replaced by the contributor's RUC when one
     * exists, and becomes an empty string for receptor type "04".
     */
    @Expose
    @SerializedName("numeroRUC")
    private String numberRuc;

    @Expose
    @SerializedName("tipoContribuyente")
    private String contributorType;

    /**
     * Set from the same RUC object as numberRuc, so it stays null when a non-foreign contributor
     * has no RUC and is empty for type "04".
     */
    @Expose
    @SerializedName("digitoVerificadorRUC")
    private String verifyDigitRuc;

    /**
     * Forced to "01" for receptor type "04"; for other types it is copied only when the
     * contributor supplies one, else left null.
     */
    @Expose
    @SerializedName("tipoIdentificacion")
    private String identificationType;

    @Expose
    @SerializedName("razonSocial")
    private String socialReason;

    @Expose
    @SerializedName("direccion")
    private String address;

    @Expose
    @SerializedName("telefono1")
    private String phone1;

    @Expose
    @SerializedName("correoElectronico1")
    private String email1;

    @Expose
    @SerializedName("pais")
    private String country;

    @Expose
    @SerializedName("codigoUbicacion")
    private String locationCode;

    @Expose
    @SerializedName("corregimiento")
    private String jurisdiction;

    @Expose
    @SerializedName("distrito")
    private String district;

    @Expose
    @SerializedName("provincia")
    private String province;

    /**
     * This field and the remaining contact and country fields are never filled by the converting
     * constructor; only setters or deserialization assign them.
     */
    @Expose
    @SerializedName("telefono2")
    private String phone2;

    @Expose
    @SerializedName("telefono3")
    private String phone3;

    @Expose
    @SerializedName("correoElectronico2")
    private String email2;

    @Expose
    @SerializedName("correoElectronico3")
    private String email3;

    @Expose
    @SerializedName("paisOtro")
    private String otherCountry;

    @Expose
    @SerializedName("paisExtranjero")
    private String countryForeign;

    @Expose
    @SerializedName("nroIdentificacionExtranjero")
    private String identificationForeignNumber;

    /**
     * No-arg constructor for deserialization or manual filling through setters; every field starts
     * null.
     */
    public Client() {
    }

    /**
     * Precondition: values and its receptor type must be non-null, because
     * getReceptorType().equals runs before any null test. Example: type "01" with a RUC gives
     * numberRuc = that RUC's dRuc; type "01" without a RUC keeps the final-consumer constant and a
     * null verify digit.
     */
    public Client(Contributor values) {
        this.clientTypeFe = values.getReceptorType();

        // Default first, so a non-foreign receptor without RUC data still carries a number.
        this.numberRuc = ConstantsXml.RUC_CONSUMIDOR_FINAL;

        // Receptor type "04" is a foreign receptor without RUC data
        if (!values.getReceptorType().equals("04")) {
            this.contributorType = values.getContributorType();

            if (values.getRuc() != null) {
                this.numberRuc = values.getRuc().getdRuc();
                this.verifyDigitRuc = values.getRuc().getdDV();
            }

            // Each location part is copied on its own, so a partial location fills only the parts
            // it has.
            if (values.getLocation() != null) {

                if (values.getLocation().getCodigoUbicacion() != null) {
                    setLocationCode(values.getLocation().getCodigoUbicacion());
                }
                if (values.getLocation().getCorregimiento() != null) {
                    setJurisdiction(values.getLocation().getCorregimiento());
                }
                if (values.getLocation().getDistrito() != null) {
                    setDistrict(values.getLocation().getDistrito());
                }
                if (values.getLocation().getProvincia() != null) {
                    setProvince(values.getLocation().getProvincia());
                }
            }

            if (values.getTypeIdentification() != null) {
                this.identificationType = values.getTypeIdentification();
            }

        } else {
            // Foreign receptor: the RUC fields become empty strings, which also overwrites the
            // default RUC set above.
            this.contributorType = "";
            this.numberRuc = "";
            this.verifyDigitRuc = "";
            this.identificationType = "01";
        }

        // The fields from here on apply to every receptor type; a null source leaves the field
        // null.
        if (values.getSocialReason() != null) {
            this.socialReason = values.getSocialReason();
        }

        if (values.getAddress() != null) {
            this.address = values.getAddress();
        }

        if (values.getPhone() != null) {
            this.phone1 = values.getPhone();
        }

        if (values.getEmail() != null) {
            this.email1 = values.getEmail();
        }

        if (values.getCountry() != null) {
            this.country = values.getCountry();
        }

        // Uses TextUtils.isEmpty rather than a null test, so an empty foreign country string
        // leaves the field null.
        if (!TextUtils.isEmpty(values.getCountryForeign())) {
            this.countryForeign = values.getCountryForeign();
        }

        // Tests receptor type "04" again because this block sits outside the branch above; other
        // receptor types never get a foreign id number.
        if (values.getNumberId() != null && values.getReceptorType().equals("04")) {
            this.identificationForeignNumber = values.getNumberId();
        }
    }

    /**
     * Getters return stored values with no conversion.
     */
    public String getAddress() {
        return address;
    }

    public String getClientTypeFe() {
        return clientTypeFe;
    }

    public String getContributorType() {
        return contributorType;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryForeign() {
        return countryForeign;
    }

    public String getDistrict() {
        return district;
    }

    public String getEmail1() {
        return email1;
    }

    public String getEmail2() {
        return email2;
    }

    public String getEmail3() {
        return email3;
    }

    public String getIdentificationForeignNumber() {
        return identificationForeignNumber;
    }

    public String getIdentificationType() {
        return identificationType;
    }

    public String getJurisdiction() {
        return jurisdiction;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public String getNumberRuc() {
        return numberRuc;
    }

    public String getOtherCountry() {
        return otherCountry;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getPhone3() {
        return phone3;
    }

    public String getProvince() {
        return province;
    }

    public String getSocialReason() {
        return socialReason;
    }

    public String getVerifyDigitRuc() {
        return verifyDigitRuc;
    }


    /**
     * Setters assign without validation and can override the constructor's defaults, for example
     * clearing numberRuc.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setClientTypeFe(String clientTypeFe) {
        this.clientTypeFe = clientTypeFe;
    }

    public void setContributorType(String contributorType) {
        this.contributorType = contributorType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryForeign(String countryForeign) {
        this.countryForeign = countryForeign;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setEmail1(String email1) {
        this.email1 = email1;
    }

    public void setEmail2(String email2) {
        this.email2 = email2;
    }

    public void setEmail3(String email3) {
        this.email3 = email3;
    }

    public void setIdentificationForeignNumber(String identificationForeignNumber) {
        this.identificationForeignNumber = identificationForeignNumber;
    }

    public void setIdentificationType(String identificationType) {
        this.identificationType = identificationType;
    }

    public void setJurisdiction(String jurisdiction) {
        this.jurisdiction = jurisdiction;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public void setNumberRuc(String numberRuc) {
        this.numberRuc = numberRuc;
    }

    public void setOtherCountry(String otherCountry) {
        this.otherCountry = otherCountry;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public void setPhone3(String phone3) {
        this.phone3 = phone3;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSocialReason(String socialReason) {
        this.socialReason = socialReason;
    }

    public void setVerifyDigitRuc(String verifyDigitRuc) {
        this.verifyDigitRuc = verifyDigitRuc;
    }


}
