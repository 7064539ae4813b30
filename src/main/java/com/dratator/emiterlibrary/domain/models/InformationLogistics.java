/*
 * Holds carrier and shipment values that are set one by one through setters, plus the XML tag name
 * given to the constructor. getElement creates an element with that tag in the supplied Document.
 * It caches the document and the new element in instance fields and overwrites them on every call.
 */
package com.dratator.emiterlibrary.domain.models;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class InformationLogistics {
    private String FIELD_ID;

    private Ruc gRucTransp;
    private String dNomTransp;
    private String dLicCamion;
    private String dInfEmLog;
    /**
     * Primitive fields default to 0 and 0.0 when their setters are never called, so an unset count
     * or weight cannot be told apart from a real zero.
     */
    private int dNroVols;
    private double dPesoTot;
    private String dUnPesoTot;

    private Element element;
    private Document document;

    public InformationLogistics(String FIELD_ID) {
        this.FIELD_ID = FIELD_ID;
    }

    public Element getElement(Document document){
        this.document=document;
        // A new element is created on each call and replaces the one cached in the element field;
        // earlier results stay separate nodes.
        this.element = document.createElement(FIELD_ID);

        return element;
    }

    public String getFIELD_ID() {
        return FIELD_ID;
    }

    public String getdInfEmLog() {
        return dInfEmLog;
    }

    public String getdLicCamion() {
        return dLicCamion;
    }

    public String getdNomTransp() {
        return dNomTransp;
    }

    public int getdNroVols() {
        return dNroVols;
    }

    public double getdPesoTot() {
        return dPesoTot;
    }

    public String getdUnPesoTot() {
        return dUnPesoTot;
    }

    public Ruc getgRucTransp() {
        return gRucTransp;
    }

    public void setFIELD_ID(String FIELD_ID) {
        this.FIELD_ID = FIELD_ID;
    }

    public void setdInfEmLog(String dInfEmLog) {
        this.dInfEmLog = dInfEmLog;
    }

    public void setdLicCamion(String dLicCamion) {
        this.dLicCamion = dLicCamion;
    }

    public void setdNomTransp(String dNomTransp) {
        this.dNomTransp = dNomTransp;
    }

    public void setdNroVols(int dNroVols) {
        this.dNroVols = dNroVols;
    }

    public void setdPesoTot(double dPesoTot) {
        this.dPesoTot = dPesoTot;
    }

    public void setdUnPesoTot(String dUnPesoTot) {
        this.dUnPesoTot = dUnPesoTot;
    }

    public void setgRucTransp(Ruc gRucTransp) {
        this.gRucTransp = gRucTransp;
    }
}
