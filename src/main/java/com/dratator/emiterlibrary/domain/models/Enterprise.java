/*
 * Mutable bean of seventeen string fields, each with a plain getter and setter; nothing is
 * validated, derived or defaulted, so every field reads null until it is set.
 */
package com.dratator.emiterlibrary.domain.models;

/**
 * Plain data holder for the emitting company, read by Contributor and DocumentReferenced.
 */
public class Enterprise {

    /**
     * The personal-name fields are kept apart from socialReason and commercialName; nothing here
     * fills one from another or requires either set.
     */
    private String name;
    private String lastName;
    private String phone;
    /**
     * phone and email are free text with no format check.
     */
    private String email;
    private String socialReason;
    private String commercialName;
    private String contributorType;
    private String personType;
    /**
     * The location parts are separate strings; nothing ties district, province and department
     * together or checks them against locationCode or country.
     */
    private String district;
    private String province;
    private String department;
    private String address;
    /**
     * identificationNumber, dvId and identificationType are independent strings; no setter checks
     * one against another, so keeping them consistent is up to the caller.
     */
    private String identificationNumber;
    private String dvId;
    private String identificationType;
    private String country;
    private String locationCode;

    /**
     * Getters hand back the stored reference as is, null included, with no fallback value.
     */
    public String getName() {
        return name;
    }

    /**
     * Setters store the value as passed, including null or empty strings, with no trimming;
     * calling one again simply replaces the earlier value.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSocialReason() {
        return socialReason;
    }

    public void setSocialReason(String socialReason) {
        this.socialReason = socialReason;
    }

    public String getCommercialName() {
        return commercialName;
    }

    public void setCommercialName(String commercialName) {
        this.commercialName = commercialName;
    }

    public String getContributorType() {
        return contributorType;
    }

    public void setContributorType(String contributorType) {
        this.contributorType = contributorType;
    }

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIdentificationNumber() {
        return identificationNumber;
    }

    public void setIdentificationNumber(String identificationNumber) {
        this.identificationNumber = identificationNumber;
    }

    public String getDvId() {
        return dvId;
    }

    public void setDvId(String dvId) {
        this.dvId = dvId;
    }

    public String getIdentificationType() {
        return identificationType;
    }

    public void setIdentificationType(String identificationType) {
        this.identificationType = identificationType;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }
}
