/*
 * A Gson model of vehicle attributes, where each String field is tied to a JSON key by
 * @SerializedName and marked for export with @Expose. Every field starts as null, and the class
 * has only the implicit no-argument constructor, which Gson can also use to fill fields from JSON.
 * Getters and setters read and write single fields. The class does no parsing, range checking or
 * cross-field validation, so callers must supply the values already in the form the JSON expects.
 */
package com.dratator.emiterlibrary.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Vehicle {

    /**
     * Several keys come in pairs with a NoDef or Nodef variant, as here and for tipoCombustible
     * and tipoPintura. The class treats each key of a pair as an independent field and does not
     * enforce any rule between them.
     */
    @SerializedName("modalidadOperacionVenta")
    @Expose
    private String modalityOperationSale = null;
    @SerializedName("modalidadOperacionVentaNoDef")
    @Expose
    private String modalityOperationSaleNo = null;
    @SerializedName("chasis")
    @Expose
    private String chassis = null;
    @SerializedName("codigoColor")
    @Expose
    private String codeColor = null;
    @SerializedName("colorNombre")
    @Expose
    private String colorName = null;
    @SerializedName("potenciaMotor")
    @Expose
    private String enginePower = null;
    @SerializedName("capacidadMotor")
    @Expose
    private String capacityEngine = null;
    /**
     * Every value is a String, including those under keys such as pesoNeto, potenciaMotor,
     * anoModelo and capacidadPasajeros. Gson writes them as JSON strings and reads them back as
     * text, without converting them to numbers.
     */
    @SerializedName("pesoNeto")
    @Expose
    private String netWeight = null;
    @SerializedName("pesoBruto")
    @Expose
    private String grossWeight = null;
    @SerializedName("tipoCombustible")
    @Expose
    private String typeFuel = null;
    @SerializedName("tipoCombustibleNoDef")
    @Expose
    private String typeFuelNo = null;
    @SerializedName("numeroMotor")
    @Expose
    private String engineNumber = null;
    @SerializedName("capacidadTraccion")
    @Expose
    private String tractionCapacity = null;
    @SerializedName("distanciaEjes")
    @Expose
    private String distanceAxes = null;
    @SerializedName("anoModelo")
    @Expose
    private String modelYear = null;
    /**
     * Unlike the other fields, this one uses the same name as its JSON key.
     */
    @SerializedName("anoFabricacion")
    @Expose
    private String anoFabricacion = null;
    @SerializedName("tipoPintura")
    @Expose
    private String paintType = null;
    /**
     * The key is spelled with a lowercase d in Nodef, while the other variant keys use NoDef. Gson
     * matches keys exactly, so incoming JSON must use this spelling for the value to be read.
     */
    @SerializedName("tipoPinturaNodef")
    @Expose
    private String paintTypeNo = null;
    @SerializedName("tipoVehiculo")
    @Expose
    private String vehicleType = null;
    @SerializedName("usoVehiculo")
    @Expose
    private String vehicleUse = null;
    @SerializedName("condicionVehiculo")
    @Expose
    private String vehicleCondition = null;
    /**
     * Null by default, like every other field here. Under Gson's default settings, any field still
     * null at serialization is omitted from the output.
     */
    @SerializedName("capacidadPasajeros")
    @Expose
    private String passengerCapacity = null;

    /**
     * Getters return the stored value unchanged and may return null for any field that was never
     * set or was missing from the JSON.
     */
    public String getAnoFabricacion() {
        return anoFabricacion;
    }

    public String getCapacityEngine() {
        return capacityEngine;
    }

    public String getChassis() {
        return chassis;
    }

    public String getCodeColor() {
        return codeColor;
    }

    public String getColorName() {
        return colorName;
    }

    public String getDistanceAxes() {
        return distanceAxes;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public String getEnginePower() {
        return enginePower;
    }

    public String getGrossWeight() {
        return grossWeight;
    }

    public String getModalityOperationSale() {
        return modalityOperationSale;
    }

    public String getModalityOperationSaleNo() {
        return modalityOperationSaleNo;
    }

    public String getModelYear() {
        return modelYear;
    }

    public String getNetWeight() {
        return netWeight;
    }

    public String getPaintType() {
        return paintType;
    }

    public String getPaintTypeNo() {
        return paintTypeNo;
    }

    public String getPassengerCapacity() {
        return passengerCapacity;
    }

    public String getTractionCapacity() {
        return tractionCapacity;
    }

    public String getTypeFuel() {
        return typeFuel;
    }

    public String getTypeFuelNo() {
        return typeFuelNo;
    }

    public String getVehicleCondition() {
        return vehicleCondition;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getVehicleUse() {
        return vehicleUse;
    }

    /**
     * Setters assign the argument directly without trimming or checking it. Passing null drops the
     * key from default Gson output again.
     */
    public void setAnoFabricacion(String anoFabricacion) {
        this.anoFabricacion = anoFabricacion;
    }

    public void setCapacityEngine(String capacityEngine) {
        this.capacityEngine = capacityEngine;
    }

    public void setChassis(String chassis) {
        this.chassis = chassis;
    }

    public void setCodeColor(String codeColor) {
        this.codeColor = codeColor;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public void setDistanceAxes(String distanceAxes) {
        this.distanceAxes = distanceAxes;
    }

    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    public void setEnginePower(String enginePower) {
        this.enginePower = enginePower;
    }

    public void setGrossWeight(String grossWeight) {
        this.grossWeight = grossWeight;
    }

    public void setModalityOperationSale(String modalityOperationSale) {
        this.modalityOperationSale = modalityOperationSale;
    }

    public void setModalityOperationSaleNo(String modalityOperationSaleNo) {
        this.modalityOperationSaleNo = modalityOperationSaleNo;
    }

    public void setModelYear(String modelYear) {
        this.modelYear = modelYear;
    }

    public void setNetWeight(String netWeight) {
        this.netWeight = netWeight;
    }

    public void setPaintType(String paintType) {
        this.paintType = paintType;
    }

    public void setPaintTypeNo(String paintTypeNo) {
        this.paintTypeNo = paintTypeNo;
    }

    public void setPassengerCapacity(String passengerCapacity) {
        this.passengerCapacity = passengerCapacity;
    }

    public void setTractionCapacity(String tractionCapacity) {
        this.tractionCapacity = tractionCapacity;
    }

    public void setTypeFuel(String typeFuel) {
        this.typeFuel = typeFuel;
    }

    public void setTypeFuelNo(String typeFuelNo) {
        this.typeFuelNo = typeFuelNo;
    }

    public void setVehicleCondition(String vehicleCondition) {
        this.vehicleCondition = vehicleCondition;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setVehicleUse(String vehicleUse) {
        this.vehicleUse = vehicleUse;
    }
}
