/*
 * Holds the result of a document request: a numeric code, a message, an authorization protocol,
 * processing and limit dates stored as strings, and the cufe and qr values as strings. It has no
 * logic, and every accessor reads or writes one field.
 */
package com.dratator.emiterlibrary.domain.models;

public class ResponseDocumentInfo {

    /**
     * Defaults to 0 when it is never set, and all String fields stay null until their setters run.
     */
    private int code;
    private String message;
    private String protocolAuth;
    private String processDate;
    private String limitDate;
    private String cufe;
    private String qr;

    public int getCode() {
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

    public void setCode(int code) {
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

}
