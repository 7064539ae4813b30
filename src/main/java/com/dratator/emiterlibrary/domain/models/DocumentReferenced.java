/*
 * Describes a document that another one references, and renders it as a DOM element. The element
 * holds the emitter's RUC, business name and emission date, plus the document number nested inside
 * inner elements. Only the Enterprise constructor fills all the data buildElement needs.
 * getElement builds once and caches the result.
 */
package com.dratator.emiterlibrary.domain.models;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DocumentReferenced {

    /**
     * No constructor sets this, so it is 0 until setTipoDocumento is called.
     */
    private int tipoDocumento;
    private RucXml rucEmisor;
    private String razonSocial;
    private Date fechaEmision;
    private String nroDocumento;
    private Document document;
    private Element element;

    /**
     * empresa must not be null. The RUC uses FIELD_DOC_EMIT as its field name, the same name
     * getElement passes to buildElement.
     */
    public DocumentReferenced(Enterprise empresa, Date fecEmision, String documentoNro) {
        this.rucEmisor = new RucXml(ConstantsXml.FIELD_DOC_EMIT, empresa.getContributorType(), empresa.getIdentificationNumber(), empresa.getDvId());
        this.razonSocial = empresa.getSocialReason();
        this.fechaEmision = fecEmision;
        this.nroDocumento = documentoNro;
    }

    /**
     * Leaves rucEmisor null, so getElement throws. The same holds for the no-argument constructor.
     */
    public DocumentReferenced(Document doc) {
        this.document = doc;
    }

    public DocumentReferenced() {
    }

    private void buildElement(Document doc, String field) {

        // Any exception, such as a missing RUC or a null fechaEmision, is thrown on as unchecked,
        // so the document being built fails instead of carrying an incomplete reference.
        try {
            // This replaces the element created in getElement, so the element returned is the one
            // filled here.
            this.element = doc.createElement(ConstantsXml.FIELD_DOCUMENT_REFERENCE);
            this.element.appendChild(this.rucEmisor.getElement(doc, field));
            Element elBus = doc.createElement(ConstantsXml.FIELD_DOC_EMIT_BUSINESS);
            elBus.appendChild(doc.createTextNode(this.razonSocial));
            this.element.appendChild(elBus);
            // SimpleDateFormat writes local time in the default time zone with no offset.
            // TIMEZONE_STRING is appended as is. A null fechaEmision throws here.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Element elFec = doc.createElement(ConstantsXml.FIELD_DOC_EMIT_DATE);
            String dateElement = (sdf.format(this.fechaEmision)) + ConstantsXml.TIMEZONE_STRING;
            elFec.appendChild(doc.createTextNode(dateElement));
            this.element.appendChild(elFec);
            // The resulting nesting is FIELD_DOC_EMIT_NUM, containing FIELD_DOC_EMIT_FE,
            // containing FIELD_DOC_EMIT_CUFE, which holds nroDocumento.
            Element elNum = doc.createElement(ConstantsXml.FIELD_DOC_EMIT_NUM);
            elNum.appendChild(generateContentElement(doc));
            this.element.appendChild(elNum);

        } catch (Exception e) {
            throw new IllegalStateException("Documento referenciado incompleto", e);
        }
    }

    /**
     * Appending elFE to this.element here is temporary. DOM appendChild first removes a node from
     * its current parent, so when buildElement appends the returned node to elNum, the node moves
     * there. generateCufeElement relies on the same rule.
     */
    private Element generateContentElement(Document doc) {
        Element elFE = doc.createElement(ConstantsXml.FIELD_DOC_EMIT_FE);
        elFE.appendChild(generateCufeElement(doc));
        this.element.appendChild(elFE);
        return elFE;
    }


    private Element generateCufeElement(Document doc) {
        Element elCufe = doc.createElement(ConstantsXml.FIELD_DOC_EMIT_CUFE);
        elCufe.appendChild(doc.createTextNode(this.nroDocumento));
        this.element.appendChild(elCufe);
        return elCufe;

    }

    /**
     * Builds on the first call only. Later calls return the cached element, even for another
     * Document, and setters called afterwards do not change it.
     */
    public Element getElement(Document doc) {
        this.document = doc;
        if (this.element == null) {
            this.element = doc.createElement(ConstantsXml.FIELD_DOCUMENT_REFERENCE);
            this.buildElement(this.document, ConstantsXml.FIELD_DOC_EMIT);
        }
        return this.element;
    }

    public Date getFechaEmision() {

        return this.fechaEmision;
    }

    public String getNroDocumento() {
        return this.nroDocumento;
    }

    public String getRazonSocial() {
        return this.razonSocial;
    }

    public RucXml getRucEmisor() {
        return this.rucEmisor;
    }

    public int getTipoDocumento() {
        return this.tipoDocumento;
    }

    public void setFechaEmision(Date fechaEmision) {
        this.fechaEmision = fechaEmision;
    }

    public void setNroDocumento(String nroDocumento) {
        this.nroDocumento = nroDocumento;
    }

    public void setRazonSocial(String razonSocial) {
        this.razonSocial = razonSocial;
    }

    public void setRucEmisor(RucXml rucEmisor) {
        this.rucEmisor = rucEmisor;
    }

    public void setTipoDocumento(int tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }


}
