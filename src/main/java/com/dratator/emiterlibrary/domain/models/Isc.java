/*
 * Turns a percentage rate and a base amount into a fractional rate and a tax value rounded to six
 * decimals. It writes both as two children of an element whose tag the caller picks.
 */
package com.dratator.emiterlibrary.domain.models;

import java.util.HashMap;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Isc {
    /**
     * Keys are percentage rates as Double and match only on exact equality, so 13.25 finds its
     * entry while 13.250001 does not.
     */
    public static HashMap<Double, Integer> tasas = new HashMap<>();
    private static String FIELD_TASA = "dTasaISC";
    private static String FIELD_MONTO = "dValISC";
    private double dTasaISC;
    private double dValISC;

    private Element element;

    static {
        tasas.put(13.25, 7);
        tasas.put(6.00, 6);
        tasas.put(32.50, 8);
        tasas.put(3.50, 9);
        tasas.put(0.00, 5);
    }

    private Element buildElement(Document document, String FIELD_ID) {
        // A negative rate yields null. The rate is written with String.valueOf, so 0.06 appears as
        // "0.06", while the value uses six fixed decimals.
        if (dTasaISC >= 0) {
            Element iSC = document.createElement(FIELD_ID);

            Node node = document.createElement(FIELD_TASA);
            node.appendChild(document.createTextNode(String.valueOf(dTasaISC)));
            iSC.appendChild(node);

            Element dValISC = document.createElement(FIELD_MONTO);
            XmlFormatHelper.appendFormatted(Locale.US, "%.6f", new Object[]{this.dValISC}, document, dValISC, iSC, dValISC);
            return iSC;
        } else {
            return null;
        }
    }

    public Isc(double tasaISC, double dValISC) {
        // Example: rate 6.00 and base 100 give 0.06, then round(100 × 0.06 × 1e6) / 1e6 = 6.0;
        // setdTasaISC, by contrast, stores its argument without dividing by 100.
        this.dTasaISC = tasaISC / 100;
        this.dValISC = Math.round(dValISC * this.dTasaISC * 1000000) / (double) 1000000;
    }

    public Element getElement(Document document, String FIELD_ID) {
        return buildElement(document, FIELD_ID);
    }

    public double getdTasaISC() {
        return dTasaISC;
    }

    public double getdValISC() {
        return dValISC;
    }

    public void setdTasaISC(double dTasaISC) {
        this.dTasaISC = dTasaISC;
    }

    public void setdValISC(double dValISC) {
        this.dValISC = dValISC;
    }
}
