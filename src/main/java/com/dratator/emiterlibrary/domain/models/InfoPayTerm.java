/*
 * Builds one gPagPlazo XML element for a payment term from a sequence number, a due date and an
 * amount fixed at construction. getElement creates the element in the caller's Document and adds
 * the number, the date and the amount in that order. The amount's decimal count comes from the
 * mutable decimals field, so setDecimals must run before getElement to take effect.
 */
package com.dratator.emiterlibrary.domain.models;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class InfoPayTerm {
    private final static String FIELD_SEC_ITEM = "dSecItem";
    private final static String FIELD_FEC_IT_TERM = "dFecItPlazo";
    private final static String FIELD_VAL_IT_TERM = "dValItPlazo";
    private final static String FIELD_INF_TERM = "dInfPagPlazo";
    private final static String FIELD_PAY_TERM = "gPagPlazo";

    private final int sequentialItem;
    private final Date dateTerm;
    private final double valueTerm;
    private final String infoPayTerm = null;

    /**
     * Digits after the decimal point for the amount; the default 2 gives the pattern "%.2f", under
     * which 1234.5 is formatted as "1234.50".
     */
    private int decimals = 2;

    public InfoPayTerm(int sequentialItem, Date dateTerm, double valueTerm) {

        this.sequentialItem = sequentialItem;
        this.dateTerm = dateTerm;
        this.valueTerm = valueTerm;
    }

    public Element getElement(Document document) {
        Element element = document.createElement(FIELD_PAY_TERM);

        Node secItem = document.createElement(FIELD_SEC_ITEM);
        // With Locale.US and "%d" the number is written as plain digits with no padding, so item 3
        // appears as "3".
        secItem.appendChild(document.createTextNode(String.format(Locale.US, "%d", sequentialItem)));
        element.appendChild(secItem);

        Node fecItPlazo = document.createElement(FIELD_FEC_IT_TERM);
        // A new SimpleDateFormat on each call keeps that non-thread-safe class unshared; it
        // formats in the JVM default time zone, and the ConstantsXml suffix is appended after it
        // as plain text.
        fecItPlazo.appendChild(document.createTextNode(new SimpleDateFormat(ConstantsXml.FORMATO_FECHA_HORA, Locale.US).format(dateTerm) + ConstantsXml.TIMEZONE_STRING));
        element.appendChild(fecItPlazo);

        Element dValItPlazo = document.createElement(FIELD_VAL_IT_TERM);
        String format = "%." + decimals + "f";
        XmlFormatHelper.appendFormatted(Locale.US, format, new Object[]{valueTerm}, document, dValItPlazo, element, dValItPlazo);

        if (infoPayTerm != null && infoPayTerm.length() > 0) {
            Node infoTerm = document.createElement(FIELD_INF_TERM);
            infoTerm.appendChild(document.createTextNode(infoPayTerm));
            element.appendChild(infoTerm);
        }

        return element;
    }

    public Date getDateTerm() {
        return dateTerm;
    }

    public int getDecimals() {
        return decimals;
    }

    public String getInfoPayTerm() {
        return infoPayTerm;
    }

    public int getSequentialItem() {
        return sequentialItem;
    }

    public double getValueTerm() {
        return valueTerm;
    }

    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }
}
