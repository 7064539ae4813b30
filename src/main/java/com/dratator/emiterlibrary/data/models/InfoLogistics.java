/*
 * Holds the transport details of a document as plain strings, each bound by @SerializedName to a
 * Spanish JSON key so Gson reads and writes it under that name. Nothing is computed or checked:
 * every value is stored and returned exactly as set, and each field starts as null. With Gson's
 * default settings null fields are left out of the output, so an instance only emits the keys that
 * were given a value.
 */
package com.dratator.emiterlibrary.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InfoLogistics {
    /**
     * Count of volumes kept as text, so any formatting of the number is up to whoever sets it.
     */
    @Expose
    @SerializedName("nroVolumenes")
    private String volumeNumber = null;
    @Expose
    @SerializedName("pesoCarga")
    private String cargoWeight = null;
    @Expose
    @SerializedName("unidadPesoTotal")
    private String totalWeightUnit = null;
    @Expose
    @SerializedName("licVehiculoCarga")
    private String cargoVehicleLicense = null;
    @Expose
    @SerializedName("razonSocialTransportista")
    private String transporterLegalName = null;
    /**
     * The transporter's RUC is spread over three fields (type, number and verification digit) that
     * are set independently and never cross-checked here.
     */
    @Expose
    @SerializedName("tipoRucTransportista")
    private String transporterRucType = null;
    @Expose
    @SerializedName("rucTransportista")
    private String transporterRuc = null;
    @Expose
    @SerializedName("digitoVerifRucTransportista")
    private String transporterRucVerificationDigit = null;
    @Expose
    @SerializedName("infoLogisticaEmisor")
    private String senderLogisticsInfo = null;

    public String getCargoVehicleLicense() {
        return cargoVehicleLicense;
    }

    public String getCargoWeight() {
        return cargoWeight;
    }

    public String getSenderLogisticsInfo() {
        return senderLogisticsInfo;
    }

    public String getTotalWeightUnit() {
        return totalWeightUnit;
    }

    public String getTransporterLegalName() {
        return transporterLegalName;
    }

    public String getTransporterRuc() {
        return transporterRuc;
    }

    public String getTransporterRucType() {
        return transporterRucType;
    }

    public String getTransporterRucVerificationDigit() {
        return transporterRucVerificationDigit;
    }

    public String getVolumeNumber() {
        return volumeNumber;
    }


    public void setCargoVehicleLicense(String cargoVehicleLicense) {
        this.cargoVehicleLicense = cargoVehicleLicense;
    }

    public void setCargoWeight(String cargoWeight) {
        this.cargoWeight = cargoWeight;
    }

    public void setSenderLogisticsInfo(String senderLogisticsInfo) {
        this.senderLogisticsInfo = senderLogisticsInfo;
    }

    public void setTotalWeightUnit(String totalWeightUnit) {
        this.totalWeightUnit = totalWeightUnit;
    }

    public void setTransporterLegalName(String transporterLegalName) {
        this.transporterLegalName = transporterLegalName;
    }

    public void setTransporterRuc(String transporterRuc) {
        this.transporterRuc = transporterRuc;
    }

    public void setTransporterRucType(String transporterRucType) {
        this.transporterRucType = transporterRucType;
    }

    public void setTransporterRucVerificationDigit(String transporterRucVerificationDigit) {
        this.transporterRucVerificationDigit = transporterRucVerificationDigit;
    }

    public void setVolumeNumber(String volumeNumber) {
        this.volumeNumber = volumeNumber;
    }
}
