/*
 * Holds the fields of a payment request. isValid checks only the tender type, the transaction type
 * and ecrRefNum, and records one message per failure in a list that keeps growing across calls.
 * Amounts, the invoice number and the original reference numbers are not checked.
 */
package com.melleto.poslinklib.dto;

import java.util.ArrayList;

/**
 * <p>
 * A Dto transaction request to send to the POS Device to process transaction .
 * </p>
 */
public class TransactionRequestDto {
    public Float amount;
    public Float taxAmt;
    public Float tipAmt;

    public String invNum;

    public String ecrRefNum;
    public TransactionType transType;
    public TenderType tenderType;

    public String origRefNum;
    public String origEcrRefNum;

    private ArrayList<String> validationMessage = new ArrayList<>();

    /**
     * The tender and transaction checks both run before the ecrRefNum check, so one call can
     * record all three messages. For example, a null tenderType, SALE and an empty ecrRefNum give
     * two messages and false.
     */
    public boolean isValid() {
        boolean isValid = true;
        if (tenderType == null || tenderType == TenderType.UNKNOWN) {
            validationMessage.add("TenderType is not valid");
            isValid = false;
        }
        if (transType == null || transType == TransactionType.UNKNOWN) {
            validationMessage.add("TransactionType is not valid");
            isValid = false;
        }
        // The sign of the amount is not enforced
        if ((transType == TransactionType.SALE || transType == TransactionType.RETURN) && amount != null) {
            if (amount.floatValue() <= 0 && transType == TransactionType.SALE) {
            }
            if (amount.floatValue() >= 0 && transType == TransactionType.RETURN) {
            }
        }

        if (ecrRefNum == null || ecrRefNum.equals("")) {
            validationMessage.add("ECRRefNum is required");
            return false;

        }
        return isValid;

    }

    public ArrayList<String> getValidationMessage() {
        return validationMessage;
    }
}
