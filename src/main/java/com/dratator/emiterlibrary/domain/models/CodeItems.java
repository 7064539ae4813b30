/*
 * Holds a commercial and an inventory item code with their quantities, and creates a gCodItem
 * element on request.
 */
package com.dratator.emiterlibrary.domain.models;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CodeItems {
    /**
     * The four public name constants and FIELD_ID all hold the same string, gCodItem.
     */
    public static String FIELD_CANT_GINT_INV = "gCodItem";
    public static String FIELD_CANT_GTIN_COM = "gCodItem";
    public static String FIELD_COD_GTIN_COM = "gCodItem";
    public static String FIELD_COD_GTIN_INV = "gCodItem";
    private static String FIELD_ID = "gCodItem";

    /**
     * Quantities are doubles and codes are strings, so a code with leading zeros keeps them.
     */
    private double dCantComInvent;
    private double dCantGTINCom;
    private String dGTINCom;
    private String dGTINInv;

    /**
     * Keeps the node from the latest getElement call and is null until the first call.
     */
    private Element element;

    public CodeItems(String dGTINCom, double dCantGTINCom, String dGTINInv, double dCantComInvent)
    {
        this.dGTINCom = dGTINCom;
        this.dCantGTINCom = dCantGTINCom;
        this.dGTINInv = dGTINInv;
        this.dCantComInvent = dCantComInvent;
    }

    /**
     * Each call creates a new element with no children, owned by doc, and replaces element with
     * it. The node may only be inserted into that same Document, because standard DOM refuses
     * nodes created by another document.
     */
    public Element getElement(Document doc)
    {
        this.element = doc.createElement(FIELD_ID);
        return this.element;
    }

    public double getdCantComInvent() {
        return dCantComInvent;
    }
    public double getdCantGTINCom() {
        return dCantGTINCom;
    }

    public String getdGTINCom() {
        return dGTINCom;
    }

    public String getdGTINInv() {
        return dGTINInv;
    }

    public void setdCantComInvent(double dCantComInvent) {
        this.dCantComInvent = dCantComInvent;
    }

    public void setdCantGTINCom(double dCantGTINCom) {
        this.dCantGTINCom = dCantGTINCom;
    }

    public void setdGTINCom(String dGTINCom) {
        this.dGTINCom = dGTINCom;
    }

    public void setdGTINInv(String dGTINInv) {
        this.dGTINInv = dGTINInv;
    }
}
