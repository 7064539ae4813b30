/*
 * Holds the general header values of an electronic invoice and turns them into one DOM element
 * whose children follow a fixed order. The constructor fills the fields with defaults, draws the
 * random security number and creates the receptor Contributor. Callers then adjust values through
 * the setters, supply the emitter with setInfoEmisor, and call getElement with a Document to build
 * the tree. getElement rebuilds the element from the current values on every call and hands the
 * emitter, receptor, export data and referenced documents to their own getElement methods. The
 * static tag-name maps are shared by all instances.
 */
package com.dratator.emiterlibrary.domain.models;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class GeneralData {

    private int iAmb;
    private String iTpEmis;
    private Date dFechaCont;
    private String dMotCont;
    private String iDoc;
    private long dNroDF;
    private int dPtoFacDF;
    /**
     * Random value written zero-padded to nine digits; its range comes from the constructor.
     */
    private int dSeg;
    private Date dFechaEm;
    private Date dFechaSalida;
    private String iNatOp;
    private String iTipoOp;
    private String iDest;
    private String iFormCAFE;
    private String iEntCAFE;
    private String dEnvFE;
    private String iProGen;
    private String iTipoTranVenta;
    private String dInfEmFE;
    /**
     * Starts null and gets no default, but buildElement dereferences it, so it must be set before
     * getElement is called.
     */
    private Contributor infoEmisor;
    private Contributor infoReceptor;
    private ExportInvoiceData exportInvoiceData;
    /**
     * Each entry becomes one child element, appended after the export data.
     */
    private ArrayList<DocumentReferenced> documentReferenceds;
    /**
     * Filled by add and by setInfoReceptor, which puts the receptor's RUC at the front.
     */
    private ArrayList<RucXml> rucsAutorizadosDescargas;
    /**
     * The document and element from the latest getElement call; both are replaced on each call.
     */
    private Document document;
    private Element element;

    /**
     * Public, mutable and static, so any change made through it is seen by every instance; maps
     * key names to the XML tag names of the emitter fields.
     */
    public static HashMap<String, String> MAP_EMIS = new HashMap<>();
    public static String FIELD_REC = "gDatRec";
    /**
     * Receptor key-to-tag map, passed with FIELD_REC to the Contributor the constructor creates.
     */
    public static HashMap<String, String> MAP_REC = new HashMap<>();

    static{
        MAP_EMIS.put("ruc", "gRucEmi");
        MAP_EMIS.put("razonSocial", "dNombEm");
        MAP_EMIS.put("sucursal", "dSucEm");
        MAP_EMIS.put("coordenadas", "dCoordEm");
        MAP_EMIS.put("direccion", "dDirecEm");
        MAP_EMIS.put("ubicacion", "gUbiEm");
        MAP_EMIS.put("telefono", "dTfnEm");
        MAP_EMIS.put("email", "dCorElectEmi");
    }


    static {
        MAP_REC.put("tipoReceptor", "iTipoRec");
        MAP_REC.put("ruc", "gRucRec");
        MAP_REC.put("razonSocial", "dNombRec");
        MAP_REC.put("direccion", "dDirecRec");
        MAP_REC.put("ubicacion", "gUbiRec");
        MAP_REC.put("telefono", "dTfnRec");
        MAP_REC.put("email", "dCorElectRec");
        MAP_REC.put("pais", "cPaisRec");
        MAP_REC.put("paisOtros", "dPaisRecDesc");
        MAP_REC.put("idForeign", "gIdExt");
    }

    public GeneralData() {
        Random rand = new Random();
        iAmb = 2;
        iTpEmis = ConstantsXml.EMISION_PREVIA_NORMAL;
        dFechaCont = null;
        dMotCont = null;
        iDoc = ConstantsXml.TIPO_FACTURA;
        dNroDF = 1;
        dPtoFacDF = 1;
        // nextInt(n) returns 0 to n-1, so adding 1 gives 1 to ALEATORIO_MAX-1 inclusive and never
        // 0; ALEATORIO_MAX must be at least 2 or nextInt throws IllegalArgumentException.
        dSeg = rand.nextInt(ConstantsXml.ALEATORIO_MAX - 1) + 1;
        // The emission date defaults to the moment of construction, not the moment getElement
        // runs.
        dFechaEm = new Date();
        dFechaSalida = null;
        iNatOp = ConstantsXml.OP_VENTA;
        iTipoOp = ConstantsXml.TIPO_OP_VENTA;
        iDest = ConstantsXml.DEST_PANAMA;
        iFormCAFE = ConstantsXml.CIFE_CINTA;
        iEntCAFE = ConstantsXml.ENTREGA_CIFE_PAPEL;
        dEnvFE = ConstantsXml.ENVIO_XML_NORMAL;
        iProGen = ConstantsXml.GENERACION_TERCERO;
        iTipoTranVenta = ConstantsXml.VENTA_GIRO;
        dInfEmFE = ""; //Información de interés del Emisor
        infoEmisor = null;
        // The receptor created here is not added to rucsAutorizadosDescargas; only setInfoReceptor
        // does that.
        infoReceptor = new Contributor(FIELD_REC, MAP_REC);
        exportInvoiceData = null;
        documentReferenceds = new ArrayList<>();
        rucsAutorizadosDescargas = new ArrayList<>();
    }

    /**
     * Appends children in a fixed sequence, which is the order they appear in the output, and
     * skips the optional ones when they are null or empty; moving a block changes the XML layout.
     */
    private void buildElement(Document document) {
        this.document = document;
        element = document.createElement(ConstantsXml.FIELD_GENERAL_DATA);
        // A new formatter per call is never shared across threads, since SimpleDateFormat is not
        // thread-safe; Locale.US keeps the digits ASCII whatever the device locale.
        DateFormat dateFormat = new SimpleDateFormat(ConstantsXml.FORMATO_FECHA_HORA, Locale.US);

        Node nodeAmbiente = document.createElement(ConstantsXml.FIELD_AMBIENTE);
        // Appending "" turns the int into its decimal text, so 2 becomes "2".
        nodeAmbiente.appendChild(document.createTextNode(iAmb + ""));
        element.appendChild(nodeAmbiente);

        Node nodeTpEmiss = document.createElement(ConstantsXml.FIELD_TIPO_EMISION);
        nodeTpEmiss.appendChild(document.createTextNode(iTpEmis));
        element.appendChild(nodeTpEmiss);

        if (dFechaCont != null) {
            Node nodeFechaCont = document.createElement(ConstantsXml.FIELD_FECHA_CONTINGENCIA);
            // Each date is formatted with the pattern, and TIMEZONE_STRING is then appended as
            // literal text.
            nodeFechaCont.appendChild(document.createTextNode(dateFormat.format(dFechaCont) + ConstantsXml.TIMEZONE_STRING));
            element.appendChild(nodeFechaCont);
        }

        // TextUtils.isEmpty is true for null and for a zero-length string, so either one leaves
        // the element out.
        if (!TextUtils.isEmpty(dMotCont)) {
            Node nodeMotCont = document.createElement(ConstantsXml.FIELD_MOTIVO_CONTINGENCI);
            nodeMotCont.appendChild(document.createTextNode(dMotCont));
            element.appendChild(nodeMotCont);
        }

        Node nodeTipoDocumento = document.createElement(ConstantsXml.FIELD_TIPO_DOCUMENTO);
        nodeTipoDocumento.appendChild(document.createTextNode(iDoc));
        element.appendChild(nodeTipoDocumento);

        Node nodeNroDocumento = document.createElement(ConstantsXml.FIELD_NRO_DOCUMENTO);
        // %010d left-pads with zeros to ten digits, so 1 becomes "0000000001"; a longer number is
        // printed in full, not cut.
        nodeNroDocumento.appendChild(document.createTextNode(String.format(Locale.US, "%010d", dNroDF) + ""));
        element.appendChild(nodeNroDocumento);

        Node nodePuntoFac = document.createElement(ConstantsXml.FIELD_PUNTO_FACTURACION);
        // Padded to three digits, so 1 becomes "001" and 25 becomes "025".
        nodePuntoFac.appendChild(document.createTextNode(String.format(Locale.US, "%03d", dPtoFacDF) + ""));
        element.appendChild(nodePuntoFac);

        Node nodeRandom = document.createElement(ConstantsXml.FIELD_RANDOM);
        // Nine-digit padding, so 4527 becomes "000004527".
        nodeRandom.appendChild(document.createTextNode(String.format(Locale.US, "%09d", dSeg) + ""));
        element.appendChild(nodeRandom);

        Node nodeFechaEmision = document.createElement(ConstantsXml.FIELD_FECHA_EMISION);
        nodeFechaEmision.appendChild(document.createTextNode(dateFormat.format(dFechaEm) + ConstantsXml.TIMEZONE_STRING));
        element.appendChild(nodeFechaEmision);

        if (dFechaSalida != null) {
            Node nodeFechaSalida = document.createElement(ConstantsXml.FIELD_FECHA_SALIDA);
            nodeFechaSalida.appendChild(document.createTextNode(dateFormat.format(dFechaSalida) + ConstantsXml.TIMEZONE_STRING));
            element.appendChild(nodeFechaSalida);
        }

        Node nodeNaturaleza = document.createElement(ConstantsXml.FIELD_NATURALEZA_OP);
        nodeNaturaleza.appendChild(document.createTextNode(iNatOp));
        element.appendChild(nodeNaturaleza);

        Node nodeTipoOp = document.createElement(ConstantsXml.FIELD_TIPO_OP);
        nodeTipoOp.appendChild(document.createTextNode(iTipoOp));
        element.appendChild(nodeTipoOp);

        Node nodeDestino = document.createElement(ConstantsXml.FIELD_DESTINO_OP);
        nodeDestino.appendChild(document.createTextNode(iDest));
        element.appendChild(nodeDestino);

        Node nodeFormato = document.createElement(ConstantsXml.FIELD_FORMATO_CIFE);
        nodeFormato.appendChild(document.createTextNode(iFormCAFE));
        element.appendChild(nodeFormato);

        Node nodeEntrega = document.createElement(ConstantsXml.FIELD_ENTREGA_CIFE);
        nodeEntrega.appendChild(document.createTextNode(iEntCAFE));
        element.appendChild(nodeEntrega);

        Node nodeEnvFE = document.createElement(ConstantsXml.FIELD_ENVIO_FE);
        nodeEnvFE.appendChild(document.createTextNode(dEnvFE));
        element.appendChild(nodeEnvFE);

        Node nodeGeneracion = document.createElement(ConstantsXml.FIELD_GENERACION_FE);
        nodeGeneracion.appendChild(document.createTextNode(iProGen));
        element.appendChild(nodeGeneracion);

        // The sale-type element is written only when the nature equals OP_VENTA, which is the
        // constructor's default; iNatOp must not be null or equals throws.
        if (iNatOp.equals(ConstantsXml.OP_VENTA)) {
            Node nodeTipoVenta = document.createElement(ConstantsXml.FIELD_TIPO_VENTA);
            nodeTipoVenta.appendChild(document.createTextNode(iTipoTranVenta));
            element.appendChild(nodeTipoVenta);
        }

        // Empty by default, so this element appears only after a non-empty value is set.
        if (!TextUtils.isEmpty(dInfEmFE)) {
            Node nodeInfoInteres = document.createElement(ConstantsXml.FIELD_INFO_INT_EMIS);
            nodeInfoInteres.appendChild(document.createTextNode(dInfEmFE));
            element.appendChild(nodeInfoInteres);
        }

        // Throws NullPointerException if setInfoEmisor was never called, because infoEmisor starts
        // null.
        element.appendChild(infoEmisor.getElement(document));
        element.appendChild(infoReceptor.getElement(document));

        if (exportInvoiceData != null)
            element.appendChild(exportInvoiceData.getElement());
        // Adds one child per referenced document, in list order.
        if (!documentReferenceds.isEmpty())
            for (DocumentReferenced docRef : documentReferenceds)
                element.appendChild(docRef.getElement(document));
    }

    /**
     * Appends to the end of the list; a later setInfoReceptor still puts its RUC in front.
     */
    public boolean add(RucXml rxml) {
        return rucsAutorizadosDescargas.add(rxml);
    }

    public boolean addDocumentoReferenciado(DocumentReferenced e) {
        return documentReferenceds.add(e);
    }

    public ExportInvoiceData getDatosFacturasExportacion() {
        return exportInvoiceData;
    }

    public ArrayList<DocumentReferenced> getDocumentoReferenciados() {
        return documentReferenceds;
    }

    /**
     * Rebuilds from the current values on each call, so setter changes show up in the next result,
     * and replaces the stored document and element.
     */
    public Element getElement(Document document, String FIELD_ID) {
        buildElement(document);
        return element;
    }

    public Contributor getInfoEmisor() {
        return infoEmisor;
    }

    public Contributor getInfoReceptor() {
        return infoReceptor;
    }

    public ArrayList<RucXml> getRucsAutorizadosDescargas() {
        return rucsAutorizadosDescargas;
    }

    public String getdEnvFE() {
        return dEnvFE;
    }

    public Date getdFechaCont() {
        return dFechaCont;
    }

    public Date getdFechaEm() {
        return dFechaEm;
    }

    public Date getdFechaSalida() {
        return dFechaSalida;
    }

    public String getdInfEmFE() {
        return dInfEmFE;
    }

    public String getdMotCont() {
        return dMotCont;
    }

    public long getdNroDF() {
        return dNroDF;
    }

    public int getdPtoFacDF() {
        return dPtoFacDF;
    }

    public int getdSeg() {
        return dSeg;
    }

    public int getiAmb() {
        return iAmb;
    }

    public String getiDest() {
        return iDest;
    }

    public String getiDoc() {
        return iDoc;
    }

    public String getiEntCAFE() {
        return iEntCAFE;
    }

    public String getiFormCAFE() {
        return iFormCAFE;
    }

    public String getiNatOp() {
        return iNatOp;
    }

    public String getiProGen() {
        return iProGen;
    }

    public String getiTipoOp() {
        return iTipoOp;
    }

    public String getiTipoTranVenta() {
        return iTipoTranVenta;
    }

    public String getiTpEmis() {
        return iTpEmis;
    }

    public void setDatosFacturasExportacion(ExportInvoiceData exportInvoiceData) {
        this.exportInvoiceData = exportInvoiceData;
    }

    public void setDocumentoReferenciados(ArrayList<DocumentReferenced> documentReferenceds) {
        // Stores the caller's list itself, so later addDocumentoReferenciado calls change that
        // list; it must not be null because getElement calls isEmpty on it.
        this.documentReferenceds = documentReferenceds;
    }

    public void setInfoEmisor(Contributor infoEmisor) {
        this.infoEmisor = infoEmisor;
    }

    public void setInfoReceptor(Contributor infoReceptor) {
        // Inserts the new receptor's RUC at index 0 before storing the receptor, so each call adds
        // one more entry and never removes the previous receptor's; a null receptor throws here
        // before anything changes.
        rucsAutorizadosDescargas.add(0, infoReceptor.getRuc());
        this.infoReceptor = infoReceptor;
    }

    /**
     * Replaces the whole list, including any RUC that setInfoReceptor inserted, and stores the
     * caller's list itself.
     */
    public void setRucsAutorizadosDescargas(ArrayList<RucXml> rucsAutorizadosDescargas) {
        this.rucsAutorizadosDescargas = rucsAutorizadosDescargas;
    }

    public void setdEnvFE(String dEnvFE) {
        this.dEnvFE = dEnvFE;
    }

    public void setdFechaCont(Date dFechaCont) {
        this.dFechaCont = dFechaCont;
    }

    public void setdFechaEm(Date dFechaEm) {
        this.dFechaEm = dFechaEm;
    }

    public void setdFechaSalida(Date dFechaSalida) {
        this.dFechaSalida = dFechaSalida;
    }

    public void setdInfEmFE(String dInfEmFE) {
        this.dInfEmFE = dInfEmFE;
    }

    public void setdMotCont(String dMotCont) {
        this.dMotCont = dMotCont;
    }

    public void setdNroDF(long i) {
        this.dNroDF = i;
    }

    public void setdPtoFacDF(int dPtoFacDF) {
        this.dPtoFacDF = dPtoFacDF;
    }

    public void setdSeg(int dSeg) {
        this.dSeg = dSeg;
    }

    public void setiAmb(int iAmb) {
        this.iAmb = iAmb;
    }

    public void setiDest(String iDest) {
        this.iDest = iDest;
    }

    public void setiDoc(String iDoc) {
        this.iDoc = iDoc;
    }

    public void setiEntCAFE(String iEntCAFE) {
        this.iEntCAFE = iEntCAFE;
    }

    public void setiFormCAFE(String iFormCAFE) {
        this.iFormCAFE = iFormCAFE;
    }

    public void setiNatOp(String iNatOp) {
        this.iNatOp = iNatOp;
    }

    public void setiProGen(String iProGen) {
        this.iProGen = iProGen;
    }

    public void setiTipoOp(String iTipoOp) {
        this.iTipoOp = iTipoOp;
    }

    public void setiTipoTranVenta(String iTipoTranVenta) {
        this.iTipoTranVenta = iTipoTranVenta;
    }

    public void setiTpEmis(String iTpEmis) {
        this.iTpEmis = iTpEmis;
    }
}
