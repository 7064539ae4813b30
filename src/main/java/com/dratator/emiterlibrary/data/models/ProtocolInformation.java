/*
 * Maps a processing result to and from JSON whose keys, such as dFecProc and dCUFE, are bound
 * through @SerializedName. Unlike the other models here, its fields carry no @Expose. The nested
 * gResProc entries deserialize into InfoResponseOffline objects, and the remaining values stay as
 * strings, except environment, which is an int.
 */
package com.dratator.emiterlibrary.data.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProtocolInformation {

    @SerializedName("dFecProc")
    private String date;

    /**
     * Because it is a primitive, environment reads as 0 when the key is missing, while absent
     * strings and the response list stay null.
     */
    @SerializedName("iAmb")
    private int environment;

    @SerializedName("gResProc")
    private List<InfoResponseOffline> response;

    @SerializedName("dProtAut")
    private String protocolAuth;

    @SerializedName("dDigVal")
    private String digestValue;

    @SerializedName("dVerApl")
    private String verApl;

    @SerializedName("dCUFE")
    private String cufe;

    public String getCufe() {
        return cufe;
    }

    public String getDate() {
        return date;
    }

    public String getDigestValue() {
        return digestValue;
    }

    public int getEnvironment() {
        return environment;
    }

    public String getProtocolAuth() {
        return protocolAuth;
    }

    public List<InfoResponseOffline> getResponse() {
        return response;
    }

    public String getVerApl() {
        return verApl;
    }

    public void setCufe(String cufe) {
        this.cufe = cufe;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDigestValue(String digestValue) {
        this.digestValue = digestValue;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    public void setProtocolAuth(String protocolAuth) {
        this.protocolAuth = protocolAuth;
    }

    public void setResponse(List<InfoResponseOffline> response) {
        this.response = response;
    }

    public void setVerApl(String verApl) {
        this.verApl = verApl;
    }

}
