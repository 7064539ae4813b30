/*
 * Holds the price amounts of one item and writes them as a gPrecios element. The six children are
 * added in a fixed order: unit price, unit discount, item price, freight, insurance and item
 * total. Each child element is created and then passed to XmlFormatHelper.appendFormatted together
 * with Locale.US, a format pattern and the value. Unset amounts stay at 0.0.
 */
package com.dratator.emiterlibrary.domain.models;

import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Prices {
    /**
     * All six amounts default to 0.0, so an element built before any setter runs still contains
     * every child.
     */
    private double dPrUnit = 0.0D;
    private double dPrUnitDesc = 0.0D;
    private double dPrItem = 0.0D;
    private double dPrAcarItem = 0.0D;
    private double dPrSegItem = 0.0D;
    private double dValTotItem = 0.0D;


    private static String FIELD_PRECIO_UNIT = "dPrUnit";
    private static String FIELD_PRECIO_UNIT_DESC = "dPrUnitDesc";
    private static String FIELD_PRECIO_ITEM = "dPrItem";
    private static String FIELD_ACARREO = "dPrAcarItem";
    private static String FIELD_SEGURO = "dPrSegItem";
    private static String FIELD_TOTAL = "dValTotItem";
    private static String FIELD_ID = "gPrecios";

    public double getdPrAcarItem() {
        return this.dPrAcarItem;
    }

    public double getdPrItem() {
        return this.dPrItem;
    }

    public double getdPrSegItem() {
        return this.dPrSegItem;
    }

    public double getdPrUnit() {
        return this.dPrUnit;
    }

    public double getdPrUnitDesc() {
        return this.dPrUnitDesc;
    }

    public double getdValTotItem() {
        return this.dValTotItem;
    }

    public void setdPrAcarItem(double dPrAcarItem) {
        this.dPrAcarItem = dPrAcarItem;
    }

    public void setdPrItem(double dPrItem) {
        this.dPrItem = dPrItem;
    }

    public void setdPrSegItem(double dPrSegItem) {
        this.dPrSegItem = dPrSegItem;
    }

    public void setdPrUnit(double dPrUnit) {
        this.dPrUnit = dPrUnit;
    }

    public void setdPrUnitDesc(double dPrUnitDesc) {
        this.dPrUnitDesc = dPrUnitDesc;
    }

    public void setdValTotItem(double dValTotItem) {
        this.dValTotItem = dValTotItem;
    }
    /**
     * The child variable is reused for each tag. Every call to appendFormatted gets the element it
     * just created, along with the parent element and the document.
     */
    public Element getElement(Document doc) {
        Element element = doc.createElement(FIELD_ID);
        Element child;
        child = doc.createElement(FIELD_PRECIO_UNIT);
        // Under Locale.US the pattern "%.6f" renders 1.5 as "1.500000".
        XmlFormatHelper.appendFormatted(Locale.US, "%.6f", new Object[]{this.dPrUnit}, doc, child, element, child);
        child = doc.createElement(FIELD_PRECIO_UNIT_DESC);
        XmlFormatHelper.appendFormatted(Locale.US, "%.6f", new Object[]{this.dPrUnitDesc}, doc, child, element, child);
        child = doc.createElement(FIELD_PRECIO_ITEM);
        XmlFormatHelper.appendFormatted(Locale.US, "%.6f", new Object[]{this.dPrItem}, doc, child, element, child);
        child = doc.createElement(FIELD_ACARREO);
        // Freight and insurance use "%.2f" instead of six decimals, so 1.5 renders as "1.50".
        XmlFormatHelper.appendFormatted(Locale.US, "%.2f", new Object[]{this.dPrAcarItem}, doc, child, element, child);
        child = doc.createElement(FIELD_SEGURO);
        XmlFormatHelper.appendFormatted(Locale.US, "%.2f", new Object[]{this.dPrSegItem}, doc, child, element, child);
        child = doc.createElement(FIELD_TOTAL);
        XmlFormatHelper.appendFormatted(Locale.US, "%.6f", new Object[]{this.dValTotItem}, doc, child, element, child);
        return element;
    }


}
