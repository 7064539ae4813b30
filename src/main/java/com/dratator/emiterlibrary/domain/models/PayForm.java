/*
 * Turns one payment method into a gFormaPago element with children in this order: iFormaPago,
 * dFormaPagoDesc when it is not null, and dVlrCuota. The amount is formatted with two decimals.
 */
package com.dratator.emiterlibrary.domain.models;

import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PayForm {

    private String iFormaPago; //forma de pago
    private String dFormaPagoDesc; //descripcion
    private double dVlrCuota; // importe

    private static String FIELD_DESC_FORMA_PAGO = "dFormaPagoDesc";
    private static String FIELD_FORMA_PAGO = "iFormaPago";
    private static String FIELD_MONTO = "dVlrCuota";

    private static String FIELD_ID = "gFormaPago";

    public Element getElement(Document doc){
        Element v = doc.createElement(FIELD_ID);

        Element e = doc.createElement(FIELD_FORMA_PAGO);
        e.appendChild(doc.createTextNode(iFormaPago));
        v.appendChild(e);

        // A null description leaves out the whole dFormaPagoDesc element instead of writing an
        // empty one.
        if(dFormaPagoDesc!=null){
            Element e2 = doc.createElement(FIELD_DESC_FORMA_PAGO);
            e2.appendChild(doc.createTextNode(dFormaPagoDesc));
            v.appendChild(e2);
        }

        Element e3 = doc.createElement(FIELD_MONTO);
        // Locale.US always gives a dot as the decimal separator. For example, 12.5 becomes "12.50"
        // and 3.456 becomes "3.46", whatever the default locale is.
        e3.appendChild(doc.createTextNode(String.format(Locale.US,"%.2f", dVlrCuota)));
        v.appendChild(e3);
        return v;
    }

    public PayForm(String iFormaPago, String dFormaPagoDesc, double dVlrCuota) {
        this.iFormaPago = iFormaPago;
        // A null description leaves the field null, which makes getElement skip that child.
        if (dFormaPagoDesc != null) {
            this.dFormaPagoDesc = dFormaPagoDesc;
        }
        this.dVlrCuota = dVlrCuota;
    }


    public String getdFormaPagoDesc() {
        return dFormaPagoDesc;
    }

    public double getdVlrCuota() {
        return dVlrCuota;
    }

    public String getiFormaPago() {
        return iFormaPago;
    }

    public void setdFormaPagoDesc(String dFormaPagoDesc) {
        this.dFormaPagoDesc = dFormaPagoDesc;
    }

    public void setdVlrCuota(double dVlrCuota) {
        this.dVlrCuota = dVlrCuota;
    }

    public void setiFormaPago(String iFormaPago) {
        this.iFormaPago = iFormaPago;
    }
}
