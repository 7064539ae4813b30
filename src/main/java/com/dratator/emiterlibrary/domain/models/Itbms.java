/*
 * Maps a rate key from ConstantsXml to a fractional rate and computes the tax on a base amount,
 * rounded to six decimals. It writes the rate code and the value as two children of an element
 * whose tag the caller picks. The static tables are filled once when the class loads. A null or
 * unknown key leaves the instance without a rate code and with a zero value, so getElement returns
 * null.
 */
package com.dratator.emiterlibrary.domain.models;

import java.util.HashMap;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Itbms {
    public static HashMap<String, Double> tasas = new HashMap<>();
    public static HashMap<String, String> idTasas = new HashMap<>();
    private static String FIELD_TASA = "dTasaITBMS";
    private static String FIELD_MONTO = "dValITBMS";
    private String dTasaITBMS;
    private double dValITBMS;

    static {
        tasas.put(ConstantsXml.ITBMS_0, new Double(0.00));
        tasas.put(ConstantsXml.ITBMS_7, new Double(0.07));
        tasas.put(ConstantsXml.ITBMS_10, new Double(0.10));
        tasas.put(ConstantsXml.ITBMS_15, new Double(0.15));
        //ID Tasas ITBMS
        idTasas.put(ConstantsXml.ITBMS_0, "E");
        idTasas.put(ConstantsXml.ITBMS_7, "A");
        idTasas.put(ConstantsXml.ITBMS_10, "B");
        idTasas.put(ConstantsXml.ITBMS_15, "C");
    }

    private Element buildElement(Document document, String FIELD_ID) {
        if (dTasaITBMS != null) {
            Element iTBMS = document.createElement(FIELD_ID);

            Node node = document.createElement(FIELD_TASA);
            node.appendChild(document.createTextNode(dTasaITBMS));
            iTBMS.appendChild(node);

            Element dValITBMS = document.createElement(FIELD_MONTO);
            XmlFormatHelper.appendFormatted(Locale.US, "%.6f", new Object[]{this.dValITBMS}, document, dValITBMS, iTBMS, dValITBMS);
            return iTBMS;
        } else {
            return null;
        }
    }

    public Itbms(String tasaITBMS, double dValITBMS) {
        if (tasaITBMS != null && tasas.get(tasaITBMS) != null) {
            // The key must parse as an int. The code is "0" followed by that number minus one, so
            // a key of "3" would give "02".
            this.dTasaITBMS = "0" + String.valueOf(Integer.parseInt(tasaITBMS) - 1);
            // Rounding to six decimals removes floating-point noise: 0.07 × 100 evaluates to
            // 7.000000000000001, and multiplying by 1e6, rounding and dividing brings it back to
            // 7.0.
            this.dValITBMS = Math.round((tasas.get(tasaITBMS)) * dValITBMS * 1000000) / (double) 1000000;
        }
    }

    public Element getElement(Document document, String FIELD_ID) {
        return buildElement(document, FIELD_ID);
    }

    public String getdTasaITBMS() {
        return dTasaITBMS;
    }

    public double getdValITBMS() {
        return dValITBMS;
    }

    public void setdTasaITBMS(String dTasaITBMS) {
        this.dTasaITBMS = dTasaITBMS;
    }

    public void setdValITBMS(double dValITBMS) {
        this.dValITBMS = dValITBMS;
    }
}
