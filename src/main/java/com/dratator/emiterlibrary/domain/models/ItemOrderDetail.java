/*
 * Keeps the order values dNroPed, dInfEmPedIt and dSecItemPed along with a tag name given at
 * construction. getElement creates an element named by that tag in the given Document, stores both
 * the document and the element in fields, and returns the element.
 */
package com.dratator.emiterlibrary.domain.models;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ItemOrderDetail {
    private String dNroPed, dInfEmPedIt;
    private int dSecItemPed;
    private String FIELD_ID;

    /**
     * Each call creates a new element and overwrites the stored doc and elemento with the latest
     * ones.
     */
    public Element getElement(Document doc) {
        this.doc = doc;
        elemento = doc.createElement(FIELD_ID);
        return elemento;
    }

    public ItemOrderDetail(String field_id) {
        this.FIELD_ID = field_id;
    }

    private Document doc;

    private Element elemento;

    public String getFIELD_ID() {
        return FIELD_ID;
    }

    public String getdInfEmPedIt() {
        return dInfEmPedIt;
    }

    public String getdNroPed() {
        return dNroPed;
    }

    public int getdSecItemPed() {
        return dSecItemPed;
    }

    public void setFIELD_ID(String FIELD_ID) {
        this.FIELD_ID = FIELD_ID;
    }

    public void setdInfEmPedIt(String dInfEmPedIt) {
        this.dInfEmPedIt = dInfEmPedIt;
    }

    public void setdNroPed(String dNroPed) {
        this.dNroPed = dNroPed;
    }

    public void setdSecItemPed(int dSecItemPed) {
        this.dSecItemPed = dSecItemPed;
    }
}
