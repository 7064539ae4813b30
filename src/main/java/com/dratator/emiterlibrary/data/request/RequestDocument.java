/*
 * Wraps one ElectronicDocument so that it is serialized under the key "documento". The setter
 * fills the wrapper before it is sent.
 */
package com.dratator.emiterlibrary.data.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dratator.emiterlibrary.data.models.ElectronicDocument;

public class RequestDocument {
    @Expose
    @SerializedName("documento")
    private ElectronicDocument electronicDocument;

    public ElectronicDocument getElectronicDocument() {
        return electronicDocument;
    }

    public void setElectronicDocument(ElectronicDocument electronicDocument) {
        this.electronicDocument = electronicDocument;
    }
}
