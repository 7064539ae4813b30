/*
 * Holds a discount's percent, amount, base and reason. Nothing here computes one value from
 * another, so each getter returns only what its setter stored, or null before that.
 */
package com.dratator.emiterlibrary.domain.models;

public class Discount {
    /**
     * These are boxed Doubles, so unboxing an unset value to double throws NullPointerException.
     */
    private Double amountPercent;
    private String reason;
    private Double discountAmount;
    private Double baseAmount;

    public Double getAmountPercent() {
        return this.amountPercent;
    }

    public Double getBaseAmount() {
        return baseAmount;
    }

    public Double getDiscountAmount() {
        return discountAmount;

    }

    public String getReason() {
        return this.reason;
    }

    public void setAmountPercent(Double amountPercent) {
        this.amountPercent = amountPercent;
    }

    public void setBaseAmount(Double baseAmount) {
        this.baseAmount = baseAmount;
    }

    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

}
