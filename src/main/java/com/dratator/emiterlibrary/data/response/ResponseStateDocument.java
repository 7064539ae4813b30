/*
 * Read-only document status reply that Gson fills from its JSON keys, exposed through one getter
 * per field. It carries two separate texts, "mensaje" and "mensajeDocumento", and two dates, one
 * for issue and one for reception. All of them are kept as Strings.
 */
package com.dratator.emiterlibrary.data.response;

import com.google.gson.annotations.SerializedName;

public class ResponseStateDocument {
    @SerializedName("codigo")
    private String code;

    @SerializedName("cufe")
    private String cufe;

    /**
     * Dates stay unparsed strings.
     */
    @SerializedName("fechaEmisionDocumento")
    private String dateIssueDocument;

    @SerializedName("fechaRecepcionDocumento")
    private String dateReceptionDocument;

    @SerializedName("mensaje")
    private String message;

    @SerializedName("mensajeDocumento")
    private String messageDocument;

    @SerializedName("resultado")
    private String result;

    /**
     * The document's own status is kept here under "estatusDocumento", separate from the
     * reply-level "resultado" above.
     */
    @SerializedName("estatusDocumento")
    private String statusDocument;

    public String getCode() {
        return code;
    }

    public String getCufe() {
        return cufe;
    }

    public String getDateIssueDocument() {
        return dateIssueDocument;
    }

    public String getDateReceptionDocument() {
        return dateReceptionDocument;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageDocument() {
        return messageDocument;
    }

    public String getResult() {
        return result;
    }

    public String getStatusDocument() {
        return statusDocument;
    }
}
