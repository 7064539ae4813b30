/*
 * Package-private model that renders one gRetenc element with a code child and an amount child,
 * the amount written to two decimals in Locale.US.
 */
package com.dratator.emiterlibrary.domain.models;

import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class WithHoldings {
    private static String FIELD_ID = "gRetenc";
    private static String FIELD_CODIGO = "cCodRetenc";
    private static String FIELD_MONTO = "cValRetenc";

    private String cCodRetenc;
    private double cValRetenc;

    public Element getElement(Document document) {
        // Builds a new element on each call, so repeated calls give separate nodes.
        Element gRetenc = document.createElement(FIELD_ID);

        Node cCodRetenc = document.createElement(FIELD_CODIGO);
        cCodRetenc.appendChild(document.createTextNode(this.cCodRetenc));
        gRetenc.appendChild(cCodRetenc);

        Element cValRetenc = document.createElement(FIELD_MONTO);
        // Locale.US makes the decimal separator always a dot: 1234.5 becomes "1234.50".
        XmlFormatHelper.appendFormatted(Locale.US, "%.2f",
                new Object[]{this.cValRetenc}, document, cValRetenc, gRetenc, cValRetenc);

        return gRetenc;
    }

    public WithHoldings() {
    }
}
