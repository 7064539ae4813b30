/*
 * Represents one bonus or discount line, a description plus an amount, and renders it as a
 * gDescBonif XML element.
 */
package com.dratator.emiterlibrary.domain.models;

import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BonusDiscountsXml {
    private static String FIELD_ID = "gDescBonif";
    private static String FIELD_DESC = "dDetalDesc";
    private static String FIELD_MONTO = "dValDesc";

    private double amount;
    private String description;

    public BonusDiscountsXml(String description, double amount){
        this.description = description;
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Builds the element from fresh nodes owned by doc on each call, with the description child
     * first. The amount element, the %.2f pattern and Locale.US are passed to XmlFormatHelper.
     * Under Java Formatter rules that pattern and locale give two decimals and a dot separator, so
     * 3.456 reads 3.46. A null description goes straight into createTextNode.
     */
    public Element getElement(Document doc) {
        Element infDescBonif = doc.createElement(FIELD_ID);
        Element elDetals = doc.createElement(FIELD_DESC);
        elDetals.appendChild(doc.createTextNode(description));
        infDescBonif.appendChild(elDetals);

        Element elmounts = doc.createElement(FIELD_MONTO);
        XmlFormatHelper.appendFormatted(Locale.US, "%.2f", new Object[]{amount}, doc, elmounts,
                infDescBonif, elmounts);

        return infDescBonif;
    }
}
