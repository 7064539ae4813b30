/*
 * Holds an offline emission reply: the nested ProtocolInformation under "gInfProt" and an integer
 * under "dVerForm". Setters let code assemble an instance by hand.
 */
package com.dratator.emiterlibrary.data.response;

import com.google.gson.annotations.SerializedName;
import com.dratator.emiterlibrary.data.models.ProtocolInformation;

public class ResponseEmitOffline {
    @SerializedName("gInfProt")
    private ProtocolInformation protocolInformation;

    /**
     * An absent key leaves this at 0, not null, because the type is int.
     */
    @SerializedName("dVerForm")
    private int verForm;

    public ProtocolInformation getProtocolInformation() {
        return protocolInformation;
    }

    public int getVerForm() {
        return verForm;
    }

    public void setProtocolInformation(ProtocolInformation protocolInformation) {
        this.protocolInformation = protocolInformation;
    }

    public void setVerForm(int verForm) {
        this.verForm = verForm;
    }
}
