/*
 * Builds the totals element (gTot by default) of an XML document from amounts kept in this object,
 * and nests under it the discount, payment, withholding and payment-term elements. Callers fill
 * the amounts through setters, add payments with addPago, which keeps the received total and the
 * change up to date, and then call getElement, which recomputes the grand total dVTot before
 * writing it. Amounts are written with two decimals in Locale.US. Some elements appear only when
 * their value passes a check, so the order of elements is fixed but their number varies.
 */
package com.dratator.emiterlibrary.domain.models;

import java.util.ArrayList;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Totales {
    private static String FIELD_TOTAL_NETO = "dTotNeto";
    private static String FIELD_TOTAL_ITMBS = "dTotITBMS";
    private static String FIELD_TOTAL_ISC = "dTotISC";
    private static String FIELD_TOTAL_IMP = "dTotGravado";
    private static String FIELD_TOTAL_DESC = "dTotDesc";
    private static String FIELD_ACARREO = "dTotAcar";
    private static String FIELD_SEGURO = "dTotSeg";
    private static String FIELD_TOTAL = "dVTot";
    private static String FIELD_PAGO = "dTotRec";
    private static String FIELD_VUELTO = "dVuelto";
    private static String FIELD_PLAZO_PAGO = "iPzPag";
    private static String FIELD_NRO_ITEMS = "dNroItems";
    private static String FIELD_TOTAL_ITEMS = "dVTotItems";
    public static String FIELD_INFO_DESC = "gDescBonif";
    public static String FIELD_PAGOS = "gFormaPago";
    public static String FIELD_INFO_PLAZOS = "gPagPlazo";
    public static String FIELD_RETENCIONES = "gRetenc";

    /**
     * This is an instance field, so setFIELD_ID changes the root tag name for this object only.
     */
    private String FIELD_ID = "gTot";
    private double dTotNeto = 0;
    private double dTotITBMS = 0;
    // -1 means "not set": the ISC element is omitted from the XML
    private double dTotISC = -1;
    private double dTotGravado = 0;
    private double dTotDesc = 0;
    private double dTotAcar = 0;
    private double dTotSeg = 0;
    private double dVTot = 0;
    private double dTotRec = 0;
    private double dVuelto = 0;
    /**
     * Payment-term code used until setiPzPag replaces it; it is written as is, without formatting.
     */
    private String iPzPag = ConstantsXml.PAGO_INMEDIATO;
    private int dNroItems = 0;
    private double dVTotItems = 0;
    private ArrayList<BonusDiscountsXml> discountsXmls = new ArrayList<>();
    private ArrayList<PayForm> payForms = new ArrayList<>();
    private ArrayList<InfoPayTerm> infoPayTerm = new ArrayList<>();
    /**
     * While this is null, no withholding element is written.
     */
    private WithHoldings retenciones;

    public Element getElement(Document document) {
        Element tot = document.createElement(FIELD_ID);

        Element dTotNeto = document.createElement(FIELD_TOTAL_NETO);
        XmlFormatHelper.appendFormatted(Locale.US, "%.2f",
                new Object[]{this.dTotNeto}, document, dTotNeto, tot, dTotNeto);

        Element dTotITBMS = document.createElement(FIELD_TOTAL_ITMBS);
        XmlFormatHelper.appendFormatted(Locale.US, "%.2f",
                new Object[]{this.dTotITBMS}, document, dTotITBMS, tot, dTotITBMS);

        // Zero and positive values are written, so an explicit 0 still appears as 0.00; any
        // negative value is skipped, not only -1.
        if (this.dTotISC >= 0) {
            Element dTotISC = document.createElement(FIELD_TOTAL_ISC);
            XmlFormatHelper.appendFormatted(Locale.US, "%.2f",
                    new Object[]{this.dTotISC}, document, dTotISC, tot, dTotISC);
        }

        Element dTotGravado = document.createElement(FIELD_TOTAL_IMP);
        XmlFormatHelper.appendFormatted(Locale.US, "%.2f",
                new Object[]{this.dTotGravado}, document, dTotGravado, tot, dTotGravado);

        // dTotDesc, dTotAcar and dTotSeg are written only when above zero, unlike dTotNeto,
        // dTotITBMS and dTotGravado, which always appear, even as 0.00.
        if (this.dTotDesc > 0) {
            Element dTotDesc = document.createElement(FIELD_TOTAL_DESC);
            XmlFormatHelper.appendFormatted(Locale.US, "%.2f",
                    new Object[]{this.dTotDesc}, document, dTotDesc, tot, dTotDesc);
        }

        if (this.dTotAcar > 0) {
            Element dTotAcar = document.createElement(FIELD_ACARREO);
            XmlFormatHelper.appendFormatted(Locale.US, "%.2f",
                    new Object[]{this.dTotAcar}, document, dTotAcar, tot, dTotAcar);
        }

        if (this.dTotSeg > 0) {
            Element dTotSeg = document.createElement(FIELD_SEGURO);
            XmlFormatHelper.appendFormatted(Locale.US, "%.2f",
                    new Object[]{this.dTotSeg}, document, dTotSeg, tot, dTotSeg);
        }

        // Overwrites dVTot with the item total plus dTotAcar and dTotSeg minus dTotDesc, rounded
        // to cents, so any value set through setdVTot is lost here. Example: 100.00 + 5.00 + 2.50
        // - 10.00 scales to 9750, so 97.50 is written.
        this.dVTot = Math.round((this.dVTotItems + this.dTotAcar + this.dTotSeg - this.dTotDesc) * 100) / 100.0;
        Element dVTot = document.createElement(FIELD_TOTAL);
        XmlFormatHelper.appendFormatted(Locale.US, "%.2f",
                new Object[]{this.dVTot}, document, dVTot, tot, dVTot);

        Element dTotRec = document.createElement(FIELD_PAGO);
        XmlFormatHelper.appendFormatted(Locale.US, "%.2f",
                new Object[]{this.dTotRec}, document, dTotRec, tot, dTotRec);

        // dVuelto is written only when the payments exceed the total just recomputed. Its value
        // comes from the last addPago or setdVuelto call, not from this comparison.
        if (this.dTotRec > this.dVTot) {
            Element dVuelto = document.createElement(FIELD_VUELTO);
            XmlFormatHelper.appendFormatted(Locale.US, "%.2f",
                    new Object[]{this.dVuelto}, document, dVuelto, tot, dVuelto);
        }

        Element iPzPag = document.createElement(FIELD_PLAZO_PAGO);
        iPzPag.appendChild(document.createTextNode(this.iPzPag));
        tot.appendChild(iPzPag);

        Element dNroItems = document.createElement(FIELD_NRO_ITEMS);
        XmlFormatHelper.appendFormatted(Locale.US, "%d",
                new Object[]{this.dNroItems}, document, dNroItems, tot, dNroItems);

        Element dVTotItems = document.createElement(FIELD_TOTAL_ITEMS);
        XmlFormatHelper.appendFormatted(Locale.US, "%.2f",
                new Object[]{this.dVTotItems}, document, dVTotItems, tot, dVTotItems);

        // The nested groups follow the fixed totals in this order: discounts, payments,
        // withholding, then payment terms. Each entry adds its own subtree.
        if (this.discountsXmls.size() > 0) {
            for (BonusDiscountsXml item : this.discountsXmls) {
                tot.appendChild(item.getElement(document));
            }
        }

        if (this.payForms.size() > 0) {
            for (PayForm item : this.payForms) {
                tot.appendChild(item.getElement(document));
            }
        }

        if (this.retenciones != null) {
            tot.appendChild(this.retenciones.getElement(document));
        }

        for (InfoPayTerm item : this.infoPayTerm) {
            tot.appendChild(item.getElement(document));
        }
        return tot;
    }

    private ArrayList<InfoPayTerm> getInfoPagoPlazo() {
        return infoPayTerm;
    }

    public void addDescuentosXML(BonusDiscountsXml descuentoXml) {
        this.discountsXmls.add(descuentoXml);
    }

    public void addPago(PayForm pago) {
        this.payForms.add(pago);
        // Adds the payment's amount to dTotRec and rounds to cents, so payments of 10.00 and then
        // 5.25 give 15.25.
        this.dTotRec = Math.round((this.dTotRec + pago.getdVlrCuota()) * 100) / 100.0;
        // Only rounds the current dVTot to cents; it does not recompute it from the items.
        this.dVTot = Math.round(dVTot * 100) / 100.0;
        // Change is worked out from dVTot as it stands now, which is 0 unless setdVTot or an
        // earlier getElement set it, plus dTotDesc. Example: dTotRec 15.25, dVTot 12.00 and
        // dTotDesc 0 give 3.25.
        this.dVuelto = Math.round((this.dTotRec - this.dVTot + this.dTotDesc) * 100) / 100.0;
    }

    public boolean addPagoPlazo(InfoPayTerm infoPayTerm) {
        // Returns the result of ArrayList.add, which is always true.
        return getInfoPagoPlazo().add(infoPayTerm);
    }

    /**
     * Returns the live list, so changes made by the caller show up in the next getElement output.
     */
    public ArrayList<BonusDiscountsXml> getDescuentosXML() {
        return discountsXmls;
    }

    public String getFIELD_ID() {
        return FIELD_ID;
    }

    public ArrayList<PayForm> getFormaPagos() {
        return payForms;
    }

    public WithHoldings getRetenciones() {
        return retenciones;
    }

    public int getdNroItems() {
        return dNroItems;
    }

    public double getdTotAcar() {
        return dTotAcar;
    }

    public double getdTotDesc() {
        return dTotDesc;
    }

    public double getdTotGravado() {
        return dTotGravado;
    }

    public double getdTotISC() {
        // Maps the -1 marker to 0 for callers; other negative values are returned as stored.
        return dTotISC == -1.0 ? 0 : dTotISC;
    }

    public double getdTotITBMS() {
        return dTotITBMS;
    }

    public double getdTotNeto() {
        return dTotNeto;
    }

    public double getdTotRec() {
        return dTotRec;
    }

    public double getdTotSeg() {
        return dTotSeg;
    }

    public double getdVTot() {
        return dVTot;
    }

    public double getdVTotItems() {
        return dVTotItems;
    }

    public double getdVuelto() {
        return dVuelto;
    }

    public String getiPzPag() {
        return iPzPag;
    }

    /**
     * Replaces the list reference; a null list makes getElement throw NullPointerException at the
     * size check.
     */
    public void setDescuentosXML(ArrayList<BonusDiscountsXml> descuentosXML) {
        this.discountsXmls = descuentosXML;
    }

    public void setFIELD_ID(String fIELD_ID) {
        this.FIELD_ID = fIELD_ID;
    }

    /**
     * A null list makes the loop in getElement throw NullPointerException.
     */
    public void setInfoPagoPlazo(ArrayList<InfoPayTerm> infoPayTerm) {
        this.infoPayTerm = infoPayTerm;
    }

    public void setRetenciones(WithHoldings retenciones) {
        this.retenciones = retenciones;
    }

    public void setdNroItems(int dNroItems) {
        this.dNroItems = dNroItems;
    }

    public void setdTotAcar(double dTotAcar) {
        this.dTotAcar = dTotAcar;
    }

    public void setdTotDesc(double dTotDesc) {
        this.dTotDesc = dTotDesc;
    }

    public void setdTotGravado(double dTotGravado) {
        this.dTotGravado = dTotGravado;
    }

    /**
     * A negative value leaves the ISC element out again; 0 keeps it, written as 0.00.
     */
    public void setdTotISC(double dTotISC) {
        this.dTotISC = dTotISC;
    }

    public void setdTotITBMS(double dTotITBMS) {
        this.dTotITBMS = dTotITBMS;
    }

    public void setdTotNeto(double dTotNeto) {
        this.dTotNeto = dTotNeto;
    }

    /**
     * Replaces the running total that addPago adds to, so later addPago calls build on this value.
     */
    public void setdTotRec(double dTotRec) {
        this.dTotRec = dTotRec;
    }

    public void setdTotSeg(double dTotSeg) {
        this.dTotSeg = dTotSeg;
    }

    /**
     * The value lasts only until the next getElement, which recomputes dVTot.
     */
    public void setdVTot(double dVTot) {
        this.dVTot = dVTot;
    }

    public void setdVTotItems(double dVTotItems) {
        this.dVTotItems = dVTotItems;
    }

    /**
     * Sets the change that getElement writes, until the next addPago overwrites it.
     */
    public void setdVuelto(double dVuelto) {
        this.dVuelto = dVuelto;
    }

    public void setiPzPag(String iPzPag) {
        this.iPzPag = iPzPag;
    }

}
