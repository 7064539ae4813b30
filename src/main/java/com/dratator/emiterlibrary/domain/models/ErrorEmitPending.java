/*
 * Immutable pair of a document number and the error message reported for it. Both are fixed at
 * construction and may be null.
 */
package com.dratator.emiterlibrary.domain.models;

public class ErrorEmitPending {
    private final String numberDocument;
    private final String messageError;

    public ErrorEmitPending(String numberDocument, String messageError) {
        this.numberDocument = numberDocument;
        this.messageError = messageError;
    }

    public String getMessageError() {
        return messageError;
    }

    public String getNumberDocument() {
        return numberDocument;
    }
}
