/*
 * Holds delivery-location values that are set one by one through setters, plus the XML tag name
 * given to the constructor. getElement creates an element with that tag in the supplied Document.
 * It keeps both the document and the new element in instance fields and replaces them on each
 * call.
 */
package com.dratator.emiterlibrary.domain.models;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class InformationDelivery {
    /**
     * Tag name for the element that getElement creates; setFIELD_ID changes it for later calls
     * only and leaves an element already built untouched.
     */
    private String FIELD_ID;

    private String dDirecLcEntr;
    private String dNombLcEntr;
    private String dTfnAdLcEntr;
    private String dTfnLcEntr;
    private Ruc gRucLcEntr;
    private Location gUbiLcEntr;

    private Element element;
    private Document document;

    public InformationDelivery(String FIELD_ID) {
        this.FIELD_ID = FIELD_ID;
    }

    public Element getElement(Document document){
        this.document=document;
        // Each call makes a new node, so a caller holding an earlier result keeps a separate
        // element from the one cached here.
        this.element = document.createElement(FIELD_ID);

        return element;
    }

    public String getFIELD_ID() {
        return FIELD_ID;
    }

    public String getdDirecLcEntr() {
        return dDirecLcEntr;
    }

    public String getdNombLcEntr() {
        return dNombLcEntr;
    }

    public String getdTfnAdLcEntr() {
        return dTfnAdLcEntr;
    }

    public String getdTfnLcEntr() {
        return dTfnLcEntr;
    }

    public Ruc getgRucLcEntr() {
        return gRucLcEntr;
    }

    public Location getgUbiLcEntr() {
        return gUbiLcEntr;
    }

    public void setFIELD_ID(String FIELD_ID) {
        this.FIELD_ID = FIELD_ID;
    }

    public void setdDirecLcEntr(String dDirecLcEntr) {
        this.dDirecLcEntr = dDirecLcEntr;
    }

    public void setdNombLcEntr(String dNombLcEntr) {
        this.dNombLcEntr = dNombLcEntr;
    }

    public void setdTfnAdLcEntr(String dTfnAdLcEntr) {
        this.dTfnAdLcEntr = dTfnAdLcEntr;
    }

    public void setdTfnLcEntr(String dTfnLcEntr) {
        this.dTfnLcEntr = dTfnLcEntr;
    }

    public void setgRucLcEntr(Ruc gRucLcEntr) {
        this.gRucLcEntr = gRucLcEntr;
    }

    public void setgUbiLcEntr(Location gUbiLcEntr) {
        this.gUbiLcEntr = gUbiLcEntr;
    }
}
