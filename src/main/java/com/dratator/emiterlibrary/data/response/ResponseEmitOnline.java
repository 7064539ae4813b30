/*
 * Mutable record of an online emission reply, with eight String fields and a getter and a setter
 * for each. Gson fills the fields from the JSON reply. The setters also let code build or change
 * an instance directly, and none of them validate input. Any field whose key is absent stays null.
 */
package com.dratator.emiterlibrary.data.response;

import com.google.gson.annotations.SerializedName;

public class ResponseEmitOnline {
    @SerializedName("codigo")
    private String code;

    @SerializedName("cufe")
    private String cufe;

    @SerializedName("fechaLimite")
    private String limitDate;

    @SerializedName("mensaje")
    private String message;

    /**
     * Here the field name differs from its key: processDate maps to "fechaRecepcionDGI", and
     * protocolAuth below maps to "nroProtocoloAutorizacion".
     */
    @SerializedName("fechaRecepcionDGI")
    private String processDate;

    @SerializedName("nroProtocoloAutorizacion")
    private String protocolAuth;

    /**
     * Kept as the raw string from the reply; nothing here encodes or checks it.
     */
    @SerializedName("qr")
    private String qr;

    @SerializedName("resultado")
    private String result;

    public String getCode() {
        return code;
    }

    public String getCufe() {
        return cufe;
    }

    public String getLimitDate() {
        return limitDate;
    }

    public String getMessage() {
        return message;
    }

    public String getProcessDate() {
        return processDate;
    }

    public String getProtocolAuth() {
        return protocolAuth;
    }

    public String getQr() {
        return qr;
    }

    public String getResult() {
        return result;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCufe(String cufe) {
        this.cufe = cufe;
    }

    public void setLimitDate(String limitDate) {
        this.limitDate = limitDate;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProcessDate(String processDate) {
        this.processDate = processDate;
    }

    public void setProtocolAuth(String protocolAuth) {
        this.protocolAuth = protocolAuth;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
