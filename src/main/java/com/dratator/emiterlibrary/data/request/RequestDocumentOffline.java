/*
 * Request body pairing an xml string with a serial, both set together by createRequest.
 */
package com.dratator.emiterlibrary.data.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestDocumentOffline {
    /**
     * Starting at "" rather than null keeps both keys in default Gson output even before
     * createRequest runs.
     */
    @Expose
    @SerializedName("xml")
    private String xml = "";

    @Expose
    @SerializedName("serial")
    private String serial = "";

    public void createRequest(String xml, String serial) {
        this.xml = xml;
        this.serial = serial;
    }
}
