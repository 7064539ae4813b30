/*
 * Serializable holder for one payment's description, code, status, amount, change, expiration
 * date, installment count and frequency. It has no logic beyond the accessors and a toString that
 * prints every field. All fields are String, double, int or Date, so standard Java serialization
 * can write the whole object.
 */
package com.dratator.emiterlibrary.domain.models;

import java.io.Serializable;
import java.util.Date;

public class Payment implements Serializable {
    private String paymentDescription;
    private String paymentCode;
    private String paymentStatus;
    private double paymentAmount;
    private double paymentChange;
    /**
     * Date is mutable, and the getter and setter pass the same object around, so a caller that
     * changes the returned or supplied Date also changes this payment.
     */
    private Date paymentExpirationDate;
    /**
     * Both int fields default to 0 when they are never set.
     */
    private int installments;
    private int paymentFrequency;

    public int getInstallments() {
        return installments;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public double getPaymentChange() {
        return paymentChange;
    }

    public String getPaymentCode() {
        return paymentCode;
    }

    public String getPaymentDescription() {
        return paymentDescription;
    }

    public Date getPaymentExpirationDate() {
        return paymentExpirationDate;
    }

    public int getPaymentFrequency() {
        return paymentFrequency;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setInstallments(int installments) {
        this.installments = installments;
    }

    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentChange(double paymentChange) {
        this.paymentChange = paymentChange;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public void setPaymentDescription(String paymentDescription) {
        this.paymentDescription = paymentDescription;
    }

    public void setPaymentExpirationDate(Date paymentExpirationDate) {
        this.paymentExpirationDate = paymentExpirationDate;
    }

    public void setPaymentFrequency(int paymentFrequency) {
        this.paymentFrequency = paymentFrequency;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    @Override
    public String toString() {
        return "Payment{" +
                "paymentDescription='" + paymentDescription + '\'' +
                ", paymentCode='" + paymentCode + '\'' +
                ", paymentStatus='" + paymentStatus + '\'' +
                ", paymentAmount=" + paymentAmount +
                ", paymentChange=" + paymentChange +
                ", paymentExpirationDate=" + paymentExpirationDate +
                ", installments=" + installments +
                ", paymentFrequency=" + paymentFrequency +
                '}';
    }
}
