/*
 * Request body for cancelling a document: Gson writes the reason under "motivoAnulacion" and the
 * nested DataDocument under "datosDocumento". The constructor sets both once.
 */
package com.dratator.emiterlibrary.data.request;

import com.google.gson.annotations.SerializedName;
import com.dratator.emiterlibrary.data.models.DataDocument;

public class CancelDocumentRequest {
    @SerializedName("motivoAnulacion")
    private String reasonCancellation;

    @SerializedName("datosDocumento")
    private DataDocument dataDocument;

    public CancelDocumentRequest(String reasonCancellation, DataDocument dataDocument) {
        this.reasonCancellation = reasonCancellation;
        this.dataDocument = dataDocument;
    }
}
