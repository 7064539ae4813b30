/*
 * Holds a batch-close request's reference numbers. isValid fails only on a null or empty
 * ecrRefNum, and adds a message to a list that is never cleared, so repeated calls repeat the
 * message.
 */
package com.melleto.poslinklib.dto;

import java.util.ArrayList;

/**
 * <p>
 * A CloseBatchRequestDto  to close batch.
 * </p>
 */
public class CloseBatchRequestDto {
    public String ecrRefNum;
    public String refNum;


    private ArrayList<String> validationMessage = new ArrayList<>();

    public boolean isValid() {
        if (ecrRefNum == null || ecrRefNum.equals("")) {
            validationMessage.add("ECRRefNum is required");
            return false;
        }
        return true;
    }

    public ArrayList<String> getValidationMessage() {
        return validationMessage;
    }
}
