/*
 * Holds the outcome reported for one document: an identifier string (cufe), a message, a status
 * and two date strings. All five are plain text with no parsing or checks, and each is read and
 * written only through its own getter and setter, so a field never set reads as null.
 */
package com.dratator.emiterlibrary.domain.models;

public class ResultStateDocument {
    private String cufe;
    private String messageDocument;
    private String statusDocument;
    /**
     * Dates are stored exactly as given; no format is checked here, so callers must agree on one.
     */
    private String dateIssueDocument;
    private String dateReceptionDocument;

    public String getCufe() {
        return cufe;
    }

    public String getDateIssueDocument() {
        return dateIssueDocument;
    }

    public String getDateReceptionDocument() {
        return dateReceptionDocument;
    }

    public String getMessageDocument() {
        return messageDocument;
    }

    public String getStatusDocument() {
        return statusDocument;
    }

    public void setCufe(String cufe) {
        this.cufe = cufe;
    }

    public void setDateIssueDocument(String dateIssueDocument) {
        this.dateIssueDocument = dateIssueDocument;
    }

    public void setDateReceptionDocument(String dateReceptionDocument) {
        this.dateReceptionDocument = dateReceptionDocument;
    }

    public void setMessageDocument(String messageDocument) {
        this.messageDocument = messageDocument;
    }

    public void setStatusDocument(String statusDocument) {
        this.statusDocument = statusDocument;
    }
}
