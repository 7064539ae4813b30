/*
 * Carries an order number and an issuer note along with a tag name given at construction, and
 * builds a DOM element named by that tag.
 */
package com.dratator.emiterlibrary.domain.models;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GlobalOrderDetail {

    private String FIELD_ID;
    private String dNroPed;
    private String dInfEmPedGl;
    private Document document;
    private Element element;

    public GlobalOrderDetail(String FIELD_ID) {
        this.FIELD_ID = FIELD_ID;
    }

    /**
     * Creates a new element named by FIELD_ID in the given document on each call and stores both,
     * replacing those of an earlier call; FIELD_ID must be a legal XML name or createElement
     * throws DOMException.
     */
    public Element getElement(Document document){
        this.document = document;
        element = document.createElement(FIELD_ID);

        return element;
    }

    public String getFIELD_ID() {
        return FIELD_ID;
    }

    public String getdInfEmPedGl() {
        return dInfEmPedGl;
    }

    public String getdNroPed() {
        return dNroPed;
    }

    public void setFIELD_ID(String FIELD_ID) {
        this.FIELD_ID = FIELD_ID;
    }

    public void setdInfEmPedGl(String dInfEmPedGl) {
        this.dInfEmPedGl = dInfEmPedGl;
    }

    public void setdNroPed(String dNroPed) {
        this.dNroPed = dNroPed;
    }

}
