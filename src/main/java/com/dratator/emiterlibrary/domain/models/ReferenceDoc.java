/*
 * Holds a referenced document's number and date, and the getter and setter share the same mutable
 * Date object.
 */
package com.dratator.emiterlibrary.domain.models;

import java.util.Date;

public class ReferenceDoc {
    private String docNumber;
    private Date docDate;

    public Date getDocDate() {
        return docDate;
    }

    public String getDocNumber() {
        return docNumber;
    }

    public void setDocDate(Date docDate) {
        this.docDate = docDate;
    }

    public void setDocNumber(String docNumber) {
        this.docNumber = docNumber;
    }
}
