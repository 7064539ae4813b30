/*
 * Holds the data of a sale document as plain values and keeps three totals derived from its item
 * lines. Each change made through addItemLine, setItemLine or removeItemLine reruns updateTotals,
 * which rebuilds the taxable, tax and grand totals from scratch. The item, payment and discount
 * lists start null, so setItemLines and setPayments must supply lists before addItemLine or
 * addPayment is used. setItemLines does not recompute the totals by itself. Two pairs of fields
 * are linked by their setters: documentType also sets docTypeCode, and random also sets
 * securityInfo.
 */
package com.dratator.emiterlibrary.domain.models;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GeneralDocument {
    private String operationType;
    private String operationNature;
    private String documentNumber;
    private String documentType;
    private String currency;
    private Date documentDate;
    private String pointSale;
    private Enterprise enterprise;
    private ContingencyInfo contingencyInfo;
    private String receiptType;
    private Customer customer;
    private List<BonusDiscounts> bonusDiscounts;
    private ArrayList<ItemLine> itemLines;
    private ArrayList<Payment> payments;
    private String notes;
    private String emailPersonalized;
    private String securityInfo;
    private DeliveryInfo deliveryInfo;
    private String environment;
    private String emissionType;
    private boolean sendEmail;
    private int decimals;
    private String emissionCoordinates;
    private String receiptDeliveryType;
    private ReferenceDoc referenceDoc;
    private boolean validateRucFormatOffline;
    /**
     * Pattern text only; documentDate and expirationDate are stored as Date and are not formatted
     * here.
     */
    private String dateFormat;
    private Date expirationDate;
    private String totalAmountInWords;
    /**
     * Kept in step with securityInfo by setRandom.
     */
    private int random;
    private String serialDevice;
    private String branch;
    /**
     * Set only by setDocumentType, which gives it the same value as documentType.
     */
    private String docTypeCode;

    /**
     * updateTotals derives the next three and leaves totalDiscountsAmount untouched; the setters
     * can overwrite any of them until the next recompute.
     */
    private double totalAmount;
    private double totalTaxableAmount;
    private double totalTaxAmount;
    private double totalDiscountsAmount;

    /**
     * itemLines, payments and bonusDiscounts are left null here; currency defaults to "$" and
     * dateFormat to a year-first, 24-hour pattern.
     */
    public GeneralDocument() {
        currency = "$";
        emailPersonalized = "";
        deliveryInfo = null;
        referenceDoc = null;
        dateFormat = "yyyy-MM-dd HH:mm:ss";
    }

    /**
     * Requires itemLines to have been set; recomputes all totals after the append, so they include
     * the new line.
     */
    public boolean addItemLine(ItemLine e) {
        boolean result = itemLines.add(e);
        updateTotals();
        return result;
    }

    /**
     * Requires payments to have been set; payments play no part in the totals.
     */
    public void addPayment(Payment e) {
        payments.add(e);
    }

    public List<BonusDiscounts> getBonusDiscounts() {
        return bonusDiscounts;
    }
    public String getBranch() {
        return branch;
    }
    public ContingencyInfo getContingencyInfo() {
        return contingencyInfo;
    }
    public String getCurrency() {
        return currency;
    }
    public Customer getCustomer() {
        return customer;
    }
    public String getDateFormat() {
        return dateFormat;
    }
    public int getDecimals() {
        return decimals;
    }
    public DeliveryInfo getDeliveryInfo() {
        return deliveryInfo;
    }
    public String getDocTypeCode() {
        return docTypeCode;
    }
    public Date getDocumentDate() {
        return documentDate;
    }
    public String getDocumentNumber() {
        return documentNumber;
    }
    public String getDocumentType() {
        return documentType;
    }
    public String getEmailPersonalized() {
        return emailPersonalized;
    }
    public String getEmissionCoordinates() {
        return emissionCoordinates;
    }
    public String getEmissionType() {
        return emissionType;
    }
    public Enterprise getEnterprise() {
        return enterprise;
    }
    public String getEnvironment() {
        return environment;
    }
    public Date getExpirationDate() {
        return expirationDate;
    }
    public ArrayList<ItemLine> getItemLines() {
        return itemLines;
    }
    public String getNotes() {
        return notes;
    }
    public String getOperationNature() {
        return operationNature;
    }
    public String getOperationType() {
        return operationType;
    }
    public ArrayList<Payment> getPayments() {
        return payments;
    }
    public String getPointSale() {
        return pointSale;
    }
    public int getRandom() {
        return random;
    }
    public String getReceiptDeliveryType() {
        return receiptDeliveryType;
    }
    public String getReceiptType() {
        return receiptType;
    }
    public ReferenceDoc getReferenceDoc() {
        return referenceDoc;
    }
    public String getSecurityInfo() {
        return securityInfo;
    }
    public String getSerialDevice() {
        return serialDevice;
    }
    public double getTotalAmount() {
        return totalAmount;
    }
    public String getTotalAmountInWords() {
        return totalAmountInWords;
    }
    public double getTotalDiscountsAmount() {
        return totalDiscountsAmount;
    }
    public double getTotalTaxAmount() {
        return totalTaxAmount;
    }
    public double getTotalTaxableAmount() {
        return totalTaxableAmount;
    }
    public boolean isSendEmail() {
        return sendEmail;
    }
    public boolean isValidateRucFormatOffline() {
        return validateRucFormatOffline;
    }

    /**
     * An invalid index makes ArrayList throw IndexOutOfBoundsException before updateTotals runs,
     * which leaves the totals as they were.
     */
    public ItemLine removeItemLine(int index) {
        ItemLine result = itemLines.remove(index);
        updateTotals();
        return result;
    }

    public void setBonusDiscounts(List<BonusDiscounts> bonusDiscounts) {
        this.bonusDiscounts = bonusDiscounts;
    }
    public void setBranch(String branch) {
        this.branch = branch;
    }
    public void setContingencyInfo(ContingencyInfo contingencyInfo) {
        this.contingencyInfo = contingencyInfo;
    }
    public void setCustomer(Customer customer) {
        this.customer = customer;
    }
    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }
    public void setDocumentDate(Date date) {
        this.documentDate = date;
    }
    public void setDocumentNumber(String docNumber) {
        this.documentNumber = docNumber;
    }
    /**
     * Also copies the value into docTypeCode, which has no setter of its own.
     */
    public void setDocumentType(String documentType) {
        this.documentType = documentType;
        this.docTypeCode = documentType;
    }
    public void setEmailPersonalized(String emailPersonalized) {
        this.emailPersonalized = emailPersonalized;
    }
    public void setEmissionCoordinates(String emissionCoordinates) {
        this.emissionCoordinates = emissionCoordinates;
    }
    public void setEmissionType(String emissionType) {
        this.emissionType = emissionType;
    }
    public void setEnterprise(Enterprise enterprise) {
        this.enterprise = enterprise;
    }
    public void setEnvironment(String environment) {
        this.environment = environment;
    }
    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }
    /**
     * Replaces the line, then recomputes the totals and returns the old line; an out-of-range
     * index throws before the totals change.
     */
    public ItemLine setItemLine(int index, ItemLine e) {
        ItemLine result = itemLines.set(index, e);
        updateTotals();
        return result;
    }
    /**
     * Stores the list as given without recomputing; call updateTotals afterwards or the totals
     * keep their old values.
     */
    public void setItemLines(ArrayList<ItemLine> itemLines) {
        this.itemLines = itemLines;
    }
    public void setNotes(String notes) {
        this.notes = notes;
    }
    public void setOperationNature(String operationNature) {
        this.operationNature = operationNature;
    }
    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }
    public void setPayments(ArrayList<Payment> payments) {
        this.payments = payments;
    }
    public void setPointSale(String pointSale) {
        this.pointSale = pointSale;
    }
    /**
     * securityInfo becomes the plain decimal text with no padding, so 4527 gives "4527".
     */
    public void setRandom(int random) {
        this.random = random;
        this.securityInfo = String.valueOf(random);
    }
    public void setReceiptDeliveryType(String receiptDeliveryType) {
        this.receiptDeliveryType = receiptDeliveryType;
    }
    public void setReceiptType(String receiptType) {
        this.receiptType = receiptType;
    }
    public void setReferenceDoc(ReferenceDoc referenceDoc) {
        this.referenceDoc = referenceDoc;
    }
    public void setSendEmail(boolean sendEmail) {
        this.sendEmail = sendEmail;
    }
    public void setSerialDevice(String serialDevice) {
        this.serialDevice = serialDevice;
    }
    /**
     * Overwritten by the next updateTotals, which runs on any item-line change made through this
     * class.
     */
    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
    public void setTotalAmountInWords(String totalAmountInWords) {
        this.totalAmountInWords = totalAmountInWords;
    }
    public void setTotalDiscountsAmount(double totalDiscountsAmount) {
        this.totalDiscountsAmount = totalDiscountsAmount;
    }
    public void setTotalTaxAmount(double totalTaxAmount) {
        this.totalTaxAmount = totalTaxAmount;
    }
    public void setTotalTaxableAmount(double totalTaxableAmount) {
        this.totalTaxableAmount = totalTaxableAmount;
    }
    public void setValidateRucFormatOffline(boolean validateRucFormatOffline) {
        this.validateRucFormatOffline = validateRucFormatOffline;
    }

    /**
     * Resets and re-sums from every line, so repeated calls give the same result; itemLines must
     * be set. A line with unitPrice 10, discount 2 and quantity 3 adds (10 - 2) * 3 = 24 to the
     * taxable total, which means the discount is applied per unit. The sums are kept in double
     * with no rounding.
     */
    public void updateTotals() {
        totalTaxableAmount = 0;
        totalTaxAmount = 0;
        totalAmount = 0;
        for (ItemLine itemLine : itemLines) {
            totalTaxableAmount += (itemLine.getUnitPrice() - itemLine.getDiscount()) * itemLine.getQuantity();

            // Every tax of each line is summed, so a line with no taxes adds nothing to the tax
            // total.
            for (Tax tax : itemLine.getTaxes()) {
                totalTaxAmount += tax.getTaxTotal();
            }

            totalAmount += itemLine.getTotal();
        }
    }

}
