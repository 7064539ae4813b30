/*
 * Holds one generic extra entry: id, enabled flag, attribute name, value and order, all kept as
 * strings and mapped to JSON keys through @SerializedName. It has only accessors, so
 * deserialization or setters fill it, and it reaches the request through ElectronicDocument's
 * extras list.
 */
package com.dratator.emiterlibrary.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Extras {

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * Both enabled and order are stored as String, so flags and positions travel as text.
     */
    @Expose
    @SerializedName("enabled")
    private String enabled;

    @Expose
    @SerializedName("attribute")
    private String attribute;

    @Expose
    @SerializedName("value")
    private String value;

    @Expose
    @SerializedName("orden")
    private String order;


    public String getAttribute() {
        return attribute;
    }

    public String getEnabled() {
        return enabled;
    }

    public String getId() {
        return id;
    }

    public String getOrder() {
        return order;
    }

    public String getValue() {
        return value;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
