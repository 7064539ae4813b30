/*
 * Plain holder for product catalog data: codes, description, department, unit, price, stock,
 * warehouse, package and real quantities, and both a single tax string and a list of
 * ProductTaxModel entries. It has no logic, and each accessor reads or writes one field directly.
 * String fields start as null and numeric fields start at 0.0 until they are set.
 */
package com.dratator.emiterlibrary.domain.models;

import java.util.ArrayList;

public class ProductModel {

    private String type;
    private String code;
    private String description;
    private String isc;
    private String department;
    private double packageQty;
    private double price;
    private String unit;
    /**
     * Kept as a double, so fractional stock is possible.
     */
    private double stock;
    private String wareHouse;
    private String comments;
    private String model;
    private String brand;
    /**
     * A single string kept apart from the taxes list below, and nothing here keeps the two in
     * step.
     */
    private String tax;
    private double realQty;
    private String code1;
    private String code2;
    /**
     * Has no initializer, so it is null until setTaxes runs. Code that loops over getTaxes() must
     * handle null.
     */
    private ArrayList<ProductTaxModel> taxes;

    public String getBrand() {
        return brand;
    }

    public String getCode() {
        return code;
    }

    public String getCode1() {
        return code1;
    }

    public String getCode2() {
        return code2;
    }

    public String getComments() {
        return comments;
    }

    public String getDepartment() {
        return department;
    }

    public String getDescription() {
        return description;
    }

    public String getIsc() {
        return isc;
    }

    public String getModel() {
        return model;
    }

    public double getPackageQty() {
        return packageQty;
    }

    public double getPrice() {
        return price;
    }

    public double getRealQty() {
        return realQty;
    }

    public double getStock() {
        return stock;
    }

    public String getTax() {
        return tax;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this model.
     */
    public ArrayList<ProductTaxModel> getTaxes() {
        return taxes;
    }

    public String getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public String getWareHouse() {
        return wareHouse;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCode1(String code1) {
        this.code1 = code1;
    }

    public void setCode2(String code2) {
        this.code2 = code2;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsc(String isc) {
        this.isc = isc;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPackageQty(double packageQty) {
        this.packageQty = packageQty;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRealQty(double realQty) {
        this.realQty = realQty;
    }

    public void setStock(double stock) {
        this.stock = stock;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    /**
     * Stores the given reference without copying it, so later changes to that list are seen here.
     */
    public void setTaxes(ArrayList<ProductTaxModel> taxes) {
        this.taxes = taxes;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setWareHouse(String wareHouse) {
        this.wareHouse = wareHouse;
    }
}
