/*
 * Builds a DOM element with three children, the RUC type, the RUC and its DV, from strings given
 * to the constructor or to the setters. Callers use getElement, which rebuilds the element against
 * the given Document on every call and returns it through the cached field. fieldRuc is only
 * stored and returned; the build does not use it.
 */
package com.dratator.emiterlibrary.domain.models;

import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class RucXml {
    private String dTipoRuc;
    private String dRuc;
    private String dDV;

    private Document document;
    private Element element;
    private String fieldRuc;

    public RucXml(String fieldRuc, String dTipoRuc, String dRuc, String dDV) {
        this.fieldRuc = fieldRuc;
        this.dTipoRuc = dTipoRuc;
        this.dRuc = dRuc;
        this.dDV = dDV;
    }

    private void buildElement(Document document, String tagName) {
        // Each call replaces this.element with a new node, so an element returned earlier keeps
        // its old values.
        this.element = document.createElement(tagName);
        
        Node dTipoRuc = document.createElement(ConstantsXml.FIELD_TIPO_RUC);
        dTipoRuc.appendChild(document.createTextNode(this.dTipoRuc));
        this.element.appendChild(dTipoRuc);
        
        Node dRuc = document.createElement(ConstantsXml.FIELD_RUC);
        dRuc.appendChild(document.createTextNode(this.dRuc));
        this.element.appendChild(dRuc);
        
        Node dDV = document.createElement(ConstantsXml.FIELD_DV);
        // DV is always two digits, left-padded with zeros
        String dvFormatted = String.format(Locale.US, "%2s", this.dDV);
        // Width 2 pads on the left with spaces, and then every space becomes '0': "7" gives "07"
        // and "12" stays "12". "123" is kept whole, because the width is only a minimum.
        dDV.appendChild(document.createTextNode(dvFormatted.replace(' ', '0')));
        this.element.appendChild(dDV);
    }

    public Element getElement(Document document, String tagName){
        buildElement(document, tagName);
        return this.element;
    }

    public String getFieldRuc() {
        return fieldRuc;
    }

    public String getdDV() {
        return dDV;
    }

    public String getdRuc() {
        return dRuc;
    }

    public String getdTipoRuc() {
        return dTipoRuc;
    }

    public void setFieldRuc(String fieldRuc) {
        this.fieldRuc = fieldRuc;
    }

    public void setdDV(String dDV) {
        this.dDV = dDV;
    }

    public void setdRuc(String dRuc) {
        this.dRuc = dRuc;
    }

    public void setdTipoRuc(String dTipoRuc) {
        this.dTipoRuc = dTipoRuc;
    }
}
