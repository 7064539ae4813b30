/*
 * Mutable holder of a customer's identity, address, fiscal address and contact data, with no
 * validation or defaults. Each field is null until set, and each getter returns what was set. The
 * Contributor customer constructor reads it to build a receptor, so the rules for interpreting
 * these values live there.
 */
package com.dratator.emiterlibrary.domain.models;

public class Customer {

    /**
     * Contributor copies this into receptorType and switches on it, handling "01" to "04"
     * differently. It also compares this value with FOREIGN_VALUE to decide whether to attach a
     * location.
     */
    private String clientType;
    /**
     * Passed to RucXml and to Contributor.setContributorType for types "01" to "03".
     */
    private String contributorType;
    /**
     * Contributor uses this only when firstName or lastName is null.
     */
    private String socialReason;
    /**
     * Becomes the RUC number for types "01" to "03", and numberId for types "03" and "04".
     */
    private String identificationNumber;
    /**
     * Contributor trims this before use, and a null becomes an empty check digit.
     */
    private String dvId;
    private String address;
    /**
     * Fallback name, used when firstName and lastName are both present but join to a blank string.
     */
    private String commercialName;
    /**
     * Copied into the location as corregimiento, alongside district, province and LocationCode.
     */
    private String department;
    private String district;
    /**
     * Contributor writes the location only when this code is non-empty.
     */
    private String LocationCode;
    private String province;
    /**
     * The fiscal fields are kept apart from department, district, province and LocationCode, which
     * are the ones Contributor reads for the location.
     */
    private String fiscalDepartment;
    private String fiscalDistrict;
    private String fiscalProvince;
    private String fiscalLocationCode;
    /**
     * Written to the XML only when it is non-null and non-empty.
     */
    private String phone;
    /**
     * Kept only if it matches Patterns.EMAIL_ADDRESS.
     */
    private String email;
    /**
     * Joined with lastName, separated by a space, to form the social reason. Both names must be
     * non-null for this to happen.
     */
    private String firstName;
    private String secondName;
    private String lastName;
    private String identificationDescription;
    private String fiscalCountry;
    private String fiscalAddress;
    /**
     * Read only for type "04", together with countryForeign and identificationNumber.
     */
    private String identificationType;
    private String country;
    private String countryForeign;

    public String getContributorType() {
        return contributorType;
    }

    public void setContributorType(String contributorType) {
        this.contributorType = contributorType;
    }

    public String getSocialReason() {
        return socialReason;
    }

    public void setSocialReason(String socialReason) {
        this.socialReason = socialReason;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String client) {
        this.address = client;
    }

    public String getCommercialName() {
        return commercialName;
    }

    public void setCommercialName(String commercialName) {
        this.commercialName = commercialName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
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

    public String getFiscalDepartment() {
        return fiscalDepartment;
    }

    public void setFiscalDepartment(String fiscalDepartment) {
        this.fiscalDepartment = fiscalDepartment;
    }

    public String getFiscalDistrict() {
        return fiscalDistrict;
    }

    public void setFiscalDistrict(String fiscalDistrict) {
        this.fiscalDistrict = fiscalDistrict;
    }

    public String getFiscalProvince() {
        return fiscalProvince;
    }

    public void setFiscalProvince(String fiscalProvince) {
        this.fiscalProvince = fiscalProvince;
    }

    public String getFiscalLocationCode() {
        return fiscalLocationCode;
    }

    public void setFiscalLocationCode(String fiscalLocationCode) {
        this.fiscalLocationCode = fiscalLocationCode;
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

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getSecondName() {
        return secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String secondName) {
        this.lastName = secondName;
    }

    public String getIdentificationDescription() {
        return identificationDescription;
    }

    public void setIdentificationDescription(String identificationDescription) {
        this.identificationDescription = identificationDescription;
    }

    public String getFiscalCountry() {
        return fiscalCountry;
    }

    public void setFiscalCountry(String fiscalCountry) {
        this.fiscalCountry = fiscalCountry;
    }

    public String getFiscalAddress() {
        return fiscalAddress;
    }

    public void setFiscalAddress(String fiscalAddress) {
        this.fiscalAddress = fiscalAddress;
    }

    public String getIdentificationType() {
        return identificationType;
    }

    public void setIdentificationType(String identificationType) {
        this.identificationType = identificationType;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLocationCode() {
        return LocationCode;
    }

    public void setLocationCode(String locationCode) {
        LocationCode = locationCode;
    }

    public String getCountryForeign() {

        return countryForeign;
    }

    public void setCountryForeign(String countryForeign) {
        this.countryForeign = countryForeign;
    }
}
