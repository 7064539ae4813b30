/*
 * Builds one gItem XML element from values set through setters. getElement creates the root, and
 * buildElement appends its children in a fixed order: the sequence number, the description, an
 * optional product code, the unit and the quantity. After those come the optional dates,
 * dCodCPBSabr, dCodCPBScmp, cUnidadCPBS and dInfEmFE, then the prices group. The optional
 * code-items, ITBMS and ISC groups, built by their own objects, come last. The portal fields are
 * kept for callers through getters and are not written into the XML.
 */
package com.dratator.emiterlibrary.domain.models;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Item {
    /**
     * The public tag names are non-final static fields, so assigning one anywhere changes the tag
     * that every later build writes.
     */
    public static String FIELD_PRECIOS = "gPrecios";
    private static String FIELD_ITMBS = "gITBMSItem";
    public static String FIELD_ISC = "gISCItem";
    public static String FIELD_COD_VARIOS = "gCodItem";
    private static String FIELD_ID = "gItem";
    private static String FIELD_SEC = "dSecItem";
    private static String FIELD_DESC = "dDescProd";
    private static String FIELD_COD = "dCodProd";
    private static String FIELD_UNI = "cUnidad";
    private static String FIELD_CANT = "dCantCodInt";
    private static String FIELD_FECHA_FAB = "dFechaFab";
    private static String FIELD_FECHA_EXP = "dFechaCad";
    private static String FIELD_COD_CPBS_ABR = "dCodCPBSabr";
    private static String FIELD_COD_CPBS = "dCodCPBScmp";
    private static String FIELD_UNI_CPBS = "cUnidadCPBS";
    private static String FIELD_INFO_INT = "dInfEmFE";

    private Date dFechaFab;
    private Date dFechaCad;
    private int dSecItem;
    private double dCantCodInt;
    private String dDescProd;
    private String dCodProd;
    private String cUnidad;
    private String dCodCPBSabr;
    private String dCodCPBScmp;
    private String cUnidadCPBS;
    private String dInfEmFE;
    /**
     * Nested groups: only prices must be non-null when getElement runs, and the other three are
     * skipped when null.
     */
    private Prices prices;
    private Itbms itbms;
    private Isc isc;
    private CodeItems codeItems;

    private String portalIdProduct;
    private String portalIdWarehouse;
    private String portalGoodOrService;

    /**
     * The root being filled. getElement sets it before buildElement appends to it, which is why
     * buildElement cannot run on its own.
     */
    private Element element;

    private void buildElement(Document document) {
        // One formatter in Locale.US serves both optional dates, and creating it on each build
        // keeps SimpleDateFormat unshared.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ConstantsXml.FORMATO_FECHA, Locale.US);
        Node dSecItem = document.createElement(FIELD_SEC);


        // %03d pads to at least three digits: 7 becomes "007" while 1234 stays "1234", and an
        // unset sequence writes "000".
        dSecItem.appendChild(document.createTextNode(String.format(Locale.US, "%03d", this.dSecItem)));
        element.appendChild(dSecItem);

        Node dDescProd = document.createElement(FIELD_DESC);
        dDescProd.appendChild(document.createTextNode(this.dDescProd));
        element.appendChild(dDescProd);

        // TextUtils.isEmpty, from the Android framework, treats both null and "" as empty, so the
        // code is skipped in either case; the later optional fields test only for null, so an
        // empty string there still yields an empty element.
        if (!TextUtils.isEmpty(dCodProd)) {
            Node dCodProd = document.createElement(FIELD_COD);
            dCodProd.appendChild(document.createTextNode(this.dCodProd));
            element.appendChild(dCodProd);
        }

        Node cUnidad = document.createElement(FIELD_UNI);
        cUnidad.appendChild(document.createTextNode(this.cUnidad));
        element.appendChild(cUnidad);

        Node dCantCodInt = document.createElement(FIELD_CANT);
        // The quantity always gets six decimals with a dot separator in Locale.US, so 2.5 becomes
        // "2.500000".
        dCantCodInt.appendChild(document.createTextNode(String.format(Locale.US, "%.6f", this.dCantCodInt)));
        element.appendChild(dCantCodInt);

        // Dates are written in ConstantsXml.FORMATO_FECHA. The manufacture date comes before the
        // expiry date, and each is omitted when null.
        if (dFechaFab != null) {
            Node dFechaFab = document.createElement(FIELD_FECHA_FAB);
            dFechaFab.appendChild(document.createTextNode(simpleDateFormat.format(this.dFechaFab)));
            element.appendChild(dFechaFab);
        }

        if (dFechaCad != null) {
            Node dFechaExp = document.createElement(FIELD_FECHA_EXP);
            dFechaExp.appendChild(document.createTextNode(simpleDateFormat.format(this.dFechaCad)));
            element.appendChild(dFechaExp);
        }

        // Each of the next four blocks adds its child only when the field is non-null, and it
        // keeps this fixed order.
        if (dCodCPBSabr != null) {
            Node dCodCPBSabr = document.createElement(FIELD_COD_CPBS_ABR);
            dCodCPBSabr.appendChild(document.createTextNode(this.dCodCPBSabr));
            element.appendChild(dCodCPBSabr);
        }

        if (dCodCPBScmp != null) {
            Node dCodCPBS = document.createElement(FIELD_COD_CPBS);
            dCodCPBS.appendChild(document.createTextNode(this.dCodCPBScmp));
            element.appendChild(dCodCPBS);
        }

        if (cUnidadCPBS != null) {
            Node cUnidadCPBS = document.createElement(FIELD_UNI_CPBS);
            cUnidadCPBS.appendChild(document.createTextNode(this.cUnidadCPBS));
            element.appendChild(cUnidadCPBS);
        }

        if (dInfEmFE != null) {
            Node dInfEmFE = document.createElement(FIELD_INFO_INT);
            dInfEmFE.appendChild(document.createTextNode(this.dInfEmFE));
            element.appendChild(dInfEmFE);
        }

        // Prices is required: without a setPrecios call this line throws NullPointerException and
        // the whole item fails.
        element.appendChild(prices.getElement(document));

        if (codeItems != null) {
            element.appendChild(codeItems.getElement(document));
        }

        // Itbms.getElement builds a new element on each call. The first call only tests for null,
        // which is the result for an unknown rate key, and its element stays unattached; the
        // second call builds the one that is appended.
        if (itbms != null && itbms.getElement(document, FIELD_ITMBS) != null) {
            element.appendChild(itbms.getElement(document, FIELD_ITMBS));
        }

        // A negative ISC rate builds no element, so nothing is appended for it.
        if (isc != null && isc.getElement(document, FIELD_ISC) != null) {
            // As with ITBMS, the element built for the null test is discarded and a fresh one is
            // appended.
            element.appendChild(isc.getElement(document, FIELD_ISC));
        }


    }

    public CodeItems getCodigosItemVarios() {
        return codeItems;
    }

    public Element getElement(Document document) {
        // Each call builds a new tree from the current field values, so changes made through
        // setters after one call show up only in later calls.
        this.element = document.createElement(FIELD_ID);
        buildElement(document);

        return element;
    }

    public Isc getIsc() {
        return isc;
    }

    public Itbms getItbms() {
        return itbms;
    }

    public String getPortalGoodOrService() {
        return portalGoodOrService;
    }

    public String getPortalIdProduct() {
        return portalIdProduct;
    }

    public String getPortalIdWarehouse() {
        return portalIdWarehouse;
    }

    public Prices getPrecios() {
        return prices;
    }

    public String getcUnidad() {
        return cUnidad;
    }

    public String getcUnidadCPBS() {
        return cUnidadCPBS;
    }

    public double getdCantCodInt() {
        return dCantCodInt;
    }

    public String getdCodCPBSabr() {
        return dCodCPBSabr;
    }

    public String getdCodCPBScmp() {
        return dCodCPBScmp;
    }

    public String getdCodProd() {
        return dCodProd;
    }

    public String getdDescProd() {
        return dDescProd;
    }

    public Date getdFechaCad() {
        return dFechaCad;
    }

    public Date getdFechaFab() {
        return dFechaFab;
    }

    public String getdInfEmFE() {
        return dInfEmFE;
    }

    public int getdSecItem() {
        return dSecItem;
    }

    public void setCodigosItemVarios(CodeItems codeItems) {
        this.codeItems = codeItems;
    }

    public void setIsc(Isc isc) {
        this.isc = isc;
    }

    public void setItbms(Itbms itbms) {
        this.itbms = itbms;
    }

    public void setPortalGoodOrService(String portalGoodOrService) {
        this.portalGoodOrService = portalGoodOrService;
    }

    public void setPortalIdProduct(String portalIdProduct) {
        this.portalIdProduct = portalIdProduct;
    }

    public void setPortalIdWarehouse(String portalIdWarehouse) {
        this.portalIdWarehouse = portalIdWarehouse;
    }

    public void setPrecios(Prices prices) {
        this.prices = prices;
    }

    public void setcUnidad(String cUnidad) {
        this.cUnidad = cUnidad;
    }

    public void setcUnidadCPBS(String cUnidadCPBS) {
        this.cUnidadCPBS = cUnidadCPBS;
    }

    public void setdCantCodInt(double dCantCodInt) {
        this.dCantCodInt = dCantCodInt;
    }

    public void setdCodCPBSabr(String dCodCPBSabr) {
        this.dCodCPBSabr = dCodCPBSabr;
    }

    public void setdCodCPBScmp(String dCodCPBScmp) {
        this.dCodCPBScmp = dCodCPBScmp;
    }

    public void setdCodProd(String dCodProd) {
        this.dCodProd = dCodProd;
    }

    public void setdDescProd(String dDescProd) {
        this.dDescProd = dDescProd;
    }

    public void setdFechaCad(Date dFechaCad) {
        this.dFechaCad = dFechaCad;
    }

    public void setdFechaFab(Date dFechaFab) {
        this.dFechaFab = dFechaFab;
    }

    public void setdInfEmFE(String dInfEmFE) {
        this.dInfEmFE = dInfEmFE;
    }

    public void setdSecItem(int dSecItem) {
        this.dSecItem = dSecItem;
    }
}
