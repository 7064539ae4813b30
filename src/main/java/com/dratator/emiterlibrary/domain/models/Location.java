/*
 * Serializes a location into a DOM element. getElement creates a container named by its idField
 * argument, and buildElement appends four text children in a fixed order: location code,
 * corregimiento, distrito and provincia. FIELD_ID is only stored and returned, and getElement does
 * not use it for the tag name.
 */
package com.dratator.emiterlibrary.domain.models;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Location {
    private String FIELD_ID;

    private String codigoUbicacion;
    private String corregimiento;
    private String distrito;
    private String provincia;

    /**
     * Appends to elemento, so it depends on getElement having just created that container.
     */
    private void buildElement(Document doc){
        Element codigoUbicacion = doc.createElement(ConstantsXml.FIELD_COD_UBI);
        codigoUbicacion.appendChild(doc.createTextNode(this.codigoUbicacion));
        elemento.appendChild(codigoUbicacion);

        Element corregimiento = doc.createElement(ConstantsXml.FIELD_CORREGIMIENTO);
        corregimiento.appendChild(doc.createTextNode(this.corregimiento));
        elemento.appendChild(corregimiento);

        Element distrito = doc.createElement(ConstantsXml.FIELD_DISTRITO);
        distrito.appendChild(doc.createTextNode(this.distrito));
        elemento.appendChild(distrito);

        Element provincia = doc.createElement(ConstantsXml.FIELD_PROVINCIA);
        provincia.appendChild(doc.createTextNode(this.provincia));
        elemento.appendChild(provincia);
    }

    public String getCodigoUbicacion() {
        return codigoUbicacion;
    }

    public String getCorregimiento() {
        return corregimiento;
    }

    public String getDistrito() {
        return distrito;
    }

    /**
     * The tag comes from idField, not FIELD_ID. Each call builds a new element and replaces the
     * stored one.
     */
    public Element getElement(Document doc, String idField) {
        elemento = doc.createElement(idField);
        this.buildElement(doc);
        return elemento;
    }

    public String getFIELD_ID() {
        return FIELD_ID;
    }

    public String getProvincia() {
        return provincia;
    }

    public void setCodigoUbicacion(String codigoUbicacion) {
        this.codigoUbicacion = codigoUbicacion;
    }

    public void setCorregimiento(String corregimiento) {
        this.corregimiento = corregimiento;
    }

    public void setDistrito(String distrito) {
        this.distrito = distrito;
    }

    public void setFIELD_ID(String FIELD_ID) {
        this.FIELD_ID = FIELD_ID;
    }

    public void setProvincia(String provincia) {
        this.provincia = provincia;
    }

    public Location(String field_id) {
        this.FIELD_ID = field_id;
    }

    private Element elemento;
}
