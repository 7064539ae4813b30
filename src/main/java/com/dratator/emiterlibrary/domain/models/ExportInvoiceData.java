/*
 * Package-private holder of a DOM document and element. getElement returns the stored element
 * field.
 */
package com.dratator.emiterlibrary.domain.models;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

class ExportInvoiceData {

    Document document;
    private Element element;


    public ExportInvoiceData() {

    }

    public Element getElement() {
        return this.element;
    }
}
