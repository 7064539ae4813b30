/*
 * Holds one invoice line and computes its amounts: calculateTotals sets the line total to
 * (unitPrice - discount) * quantity, computes each attached Tax on that same base, sums the tax
 * amounts into taxItem and adds that sum to the total. setDiscount and setDiscountPercent
 * recompute the amounts right away, while setUnitPrice, setQuantity and setTaxes only store
 * values, so set price, quantity and taxes first and then set the discount or call
 * calculateTotals. Each Tax in the list is changed in place.
 */
package com.dratator.emiterlibrary.domain.models;

import com.dratator.emiterlibrary.utils.Calculations;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ItemLine implements Serializable {
    private static final HashMap<String, Double> rates = new HashMap<String, Double>() {
        {
            this.put("5", 0.0);
            this.put("6", 6.0);
            this.put("7", 13.25);
            this.put("8", 32.5);
            this.put("9", 3.5);
            this.put("10", 0.0);
        }
    };

    private String code = "";
    private String description = "";

    private double unitPrice = 0D;
    private double referencePrice = 0D;

    /**
     * Sum of all tax amounts from the last calculateTotals call, or whatever setTaxItem stored
     * after that.
     */
    private double taxItem = 0D;
    private double discount = 0D;
    private double discountPercent = 0D;

    private String unit = "";
    private double quantity = 1D;
    private String comments;
    private String model;
    private String brand;

    private double realQuantity;
    private double packageQuantity;
    private String code1;
    private String code2;
    private ArrayList<ExtraInfo> extraInfo;
    /**
     * Tax-inclusive line amount, valid only as of the last calculateTotals call.
     */
    private double total = 0D;

    /**
     * Starts as an empty list so the loops in calculateTotals and setUnitPrice run with no taxes.
     * setTaxes(null) makes both throw NullPointerException.
     */
    private ArrayList<Tax> taxes = new ArrayList<>();

    /**
     * Example: unitPrice 10, discount 1, quantity 2 gives a base of 18. One tax at rate 7 gives
     * 1.26, so taxItem is 1.26 and total is 19.26.
     */
    public void calculateTotals(){
        //CALCULO DEL TOTAL
        this.total = (this.unitPrice - this.discount) * this.quantity;
        // Reset before the loop so that repeated calls do not add the same taxes twice.
        this.taxItem = 0D;

        for (Tax tax : this.taxes) {
            // Every tax gets the discounted base times quantity, which replaces any amount that
            // setUnitPrice wrote earlier.
            tax.setTaxableAmount((this.unitPrice - this.discount) * this.quantity);
            // the tax rate is a percentage: scaling by 1e6 and dividing by 1e8 rounds the amount to 6 decimals
            double taxTotal = Math.round(tax.getTaxableAmount() * tax.getTaxRate() * 1000000.0) / 1.0E8;
            tax.setTaxTotal(taxTotal);
            this.taxItem += taxTotal;
        }

        // Added after the loop, so the total holds the net amount plus the sum of the rounded tax
        // amounts.
        this.total += this.taxItem;
    }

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

    public String getDescription() {
        return description;
    }

    public double getDiscount() {
        return discount;
    }

    public double getDiscountPercent() {
        return discountPercent;
    }

    public ArrayList<ExtraInfo> getExtraInfo() {
        return extraInfo;
    }

    public String getModel() {
        return model;
    }

    public double getPackageQuantity() {
        return packageQuantity;
    }

    public double getQuantity() {
        return quantity;
    }

    public double getRealQuantity() {
        return realQuantity;
    }

    public double getReferencePrice() {
        return referencePrice;
    }

    public double getTaxItem() {
        return taxItem;
    }

    public ArrayList<Tax> getTaxes() {
        return taxes;
    }

    public double getTotal() {
        return total;
    }

    public String getUnit() {
        return unit;
    }

    public double getUnitPrice() {
        return unitPrice;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
        this.calculateTotals();
    }

    /**
     * The discount is per unit and equals unitPrice * discountPercent passed to Calculations.round
     * with 2. The percent is used as a multiplier, so 0.1 on a price of 25.50 gives 2.55. Set
     * unitPrice first, or the discount is taken from the old price.
     */
    public void setDiscountPercent(double discountPercent) {
        this.discountPercent = discountPercent;
        this.discount = Calculations.round(this.unitPrice * discountPercent, 2);
        this.calculateTotals();
    }

    public void setExtraInfo(ArrayList<ExtraInfo> extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPackageQuantity(double packageQuantity) {
        this.packageQuantity = packageQuantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setRealQuantity(double realQuantity) {
        this.realQuantity = realQuantity;
    }

    public void setReferencePrice(double referencePrice) {
        this.referencePrice = referencePrice;
    }

    public void setTaxItem(double taxItem) {
        this.taxItem = taxItem;
    }

    public void setTaxes(ArrayList<Tax> taxes) {
        this.taxes = taxes;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Writes the bare unit price into each tax's taxable amount without touching total or taxItem.
     * The quantity-based base appears only after calculateTotals runs.
     */
    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
        for (Tax tax : this.taxes) {
            tax.setTaxableAmount(this.unitPrice);
        }
    }
}
