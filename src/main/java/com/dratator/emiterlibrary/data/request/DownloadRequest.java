/*
 * Request body naming one document to download. Gson writes the three constructor arguments as
 * "cufe", "numeroDocumento" and "tipoArchivo".
 */
package com.dratator.emiterlibrary.data.request;

import com.google.gson.annotations.SerializedName;

public class DownloadRequest {
    @SerializedName("cufe")
    private String cufe;

    @SerializedName("numeroDocumento")
    private String numberDocument;

    @SerializedName("tipoArchivo")
    private String typeFile;

    /**
     * With Gson's default settings, a null argument leaves its key out of the output.
     */
    public DownloadRequest(String cufe, String numberDocument, String typeFile) {
        this.cufe = cufe;
        this.numberDocument = numberDocument;
        this.typeFile = typeFile;
    }
}
