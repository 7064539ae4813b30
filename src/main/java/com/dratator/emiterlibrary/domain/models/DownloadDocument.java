/*
 * Carries a document number, a file type and a cufe value as plain strings with no validation.
 * Each getter returns what was set, or null before that.
 */
package com.dratator.emiterlibrary.domain.models;

public class DownloadDocument {
    private String numberDocument;
    private String typeFile;
    private String cufe;

    public String getCufe() {
        return this.cufe;
    }

    public String getNumberDocument() {
        return this.numberDocument;
    }

    public String getTypeFile() {
        return this.typeFile;
    }

    public void setCufe(String cufe) {
        this.cufe = cufe;
    }

    public void setNumberDocument(String numberDocument) {
        this.numberDocument = numberDocument;
    }

    public void setTypeFile(String typeFile) {
        this.typeFile = typeFile;
    }


}
