/*
 * Gathers the string and number constants used to build, sign and classify electronic invoice XML.
 * They cover document and payment codes, receiver categories, status values, date patterns, XML
 * element names and namespaces, file suffixes and key strings. Nearly all are public static but
 * not final, so any code can reassign them at runtime and every later reader sees the new value.
 * Only GOVERNMENT, FOREIGN and the two RECEPTOR_ codes are final.
 */
package com.dratator.emiterlibrary.domain.models;

public class ConstantsXml {
    /**
     * The four rate constants map to the string codes 1 to 4. Compare them with equals, not ==,
     * because a string read from input is a different object.
     */
    public static String ITBMS_0 = "1";
    public static String ITBMS_7 = "2";
    public static String ITBMS_10 = "3";
    public static String ITBMS_15 = "4";

    /**
     * Several codes share a value. DEST_PANAMA, VENTA_GIRO, TIPO_OP_VENTA and ITBMS_0 are all 1,
     * and OP_VENTA, TIPO_FACTURA and EMISION_PREVIA_NORMAL are all 01, so a raw value alone cannot
     * show which constant produced it.
     */
    public static String DEST_PANAMA = "1";
    public static String VENTA_GIRO = "1";
    public static String TIPO_OP_VENTA = "1";
    public static String OP_VENTA = "01";
    public static String TIPO_FACTURA = "01";
    public static String TIPO_NOTA_CREDITO = "04";
    public static String TIPO_NOTA_DEBITO = "05";
    public static String TIPO_NOTA_CREDITO_GENERICA = "06";
    public static String TIPO_NOTA_DEBITO_GENERICA = "07";
    public static String EMISION_PREVIA_NORMAL = "01";

    public static String CONTRIBUYENTE_NATURAL = "1";
    public static String CONTRIBUYENTE_JURIDICO = "2";
    public static String CONSUMIDOR_FINAL = "Consumidor Final";

    /**
     * Payment terms use one-digit codes, while the payment types below use two digits with 99
     * meaning other, so the two sets are not interchangeable.
     */
    public static String PAGO_INMEDIATO = "1";
    public static String PAGO_PLAZO = "2";
    public static String PAGO_MIXTO = "3";

    public static String TIPO_PAGO_CREDITO = "01";
    public static String TIPO_PAGO_CONTADO = "02";
    public static String TIPO_PAGO_TARJETA_CREDITO = "03";
    public static String TIPO_PAGO_TARJETA_DEBITO = "04";
    public static String TIPO_PAGO_TARJETA_FIDELIDAD = "05";
    public static String TIPO_PAGO_VALE = "06";
    public static String TIPO_PAGO_GIFTCARD = "07";
    public static String TIPO_PAGO_OTRO = "99";

    public static String RUC_CONSUMIDOR_FINAL = "00-00-00";
    public static String VERSION = "1.00";

    /**
     * These one-digit receiver values have two-digit counterparts: FINAL_CONSUMER_VALUE is 2 while
     * RECEPTOR_CONSUMIDOR_FINAL is 02, and FOREIGN_VALUE is 4 while FOREIGN is 04. As strings, 2
     * does not equal 02, so compare each value against the form it was read in.
     */
    public static String FOREIGN_VALUE = "4";
    public static String FINAL_CONSUMER_VALUE = "2";
    public static String CONTRIBUTOR_VALUE = "1";
    public static String GOVERNMENT_VALUE = "3";

    public static int CONTRIBUYENTE_RECEPTOR = 1;
    public static int CONTRIBUYENTE_EMISOR = 0;

    /**
     * SHA256withRSA is a standard JCA name accepted by Signature.getInstance, and XML_DSIG_NS is
     * the W3C XML Signature namespace.
     */
    public static String SIGNATURE_ALGORITHM = "SHA256withRSA";
    public static String XML_DSIG_NS = "http://www.w3.org/2000/09/xmldsig#";

    public static String ATT_NS = "xmlns";
    public static String NAMESPACE = "http://dgi-fep.mef.gob.pa";

    /**
     * The prefix that starts every CUFE.
     */
    public static String PREFIJO_CUFE = "FE";
    public static int ALEATORIO_MAX = 999999999;
    /**
     * The two date patterns give ten characters with slashes or eight without. In
     * FORMATO_FECHA_HORA the quoted T is a literal and no zone is printed, while TIMEZONE_STRING
     * holds a fixed offset five hours behind UTC as separate text.
     */
    public static String FORMATO_FECHA = "yyyy/MM/dd";
    public static String FORMATO_FECHA_SIN = "yyyyMMdd";
    public static String FORMATO_FECHA_HORA = "yyyy-MM-dd'T'HH:mm:ss";
    public static String TIMEZONE_STRING = "-05:00";

    public static String TIPO_FACTURA_IMPORTACION = "02";
    public static String TIPO_FACTURA_EXPORTACION = "03";
    public static String TIPO_FACTURA_ZONA_FRANCA = "08";

    public static int STATUS_SIN_COMUNICACION = 1005;

    public static int AMBIENTE_PRODUCCION = 1;
    public static int AMBIENTE_PRUEBAS = 2;

    public static String RAZON_SOCIAL_PRUEBAS = "FE generada en ambiente de pruebas - sin valor comercial ni fiscal";
    public static String URL_CONSULTA_DGI = "https://dgi-fep.mef.gob.pa/Consultas/FacturasPorQR";
    public static String URL_CONSULTA_DGI_PRUEBA = "https://dgi-fep-test.mef.gob.pa:40001/Consultas/FacturasPorQR";

    /**
     * The state values 0 to 6 are each used once but declared out of numeric order. SIN_STATUS is
     * -1, so it differs from all of them.
     */
    public static int STATUS_ENVIADA_OK = 1;
    public static int STATUS_ENVIADA_ERRONEA = 3;
    public static int STATUS_CONTINGENCIA_PENDIENTE = 2;
    public static int STATUS_CONTINGENCIA_OK = 4;
    public static int STATUS_ANULADO = 5;
    public static int STATUS_CONTINGENCIA_ERRONEA = 6;
    public static int STATUS_RECHAZADO = 0;
    public static int SIN_STATUS = -1;

    /**
     * Being final compile-time constants, these can serve as case labels in a switch on strings,
     * which the non-final constants cannot.
     */
    public static final String GOVERNMENT = "03";
    public static final String FOREIGN = "04";

    public static String CERT = "cert";
    public static String CERT_PASS = "certPas";
    public static String CODE_QR = "code";
    public static boolean USE_CRYPT_XML = true;

    public static String REGEX_EMAIL = "([0-9a-zA-Z#$%]([-.\\w][0-9a-zA-Z#$%'\\.\\-_])@([0-9a-zA-Z][-\\w]*[0-9a-zA-Z]\\.)+[a-zA-Z]{2,9})";
    /**
     * Anchored at both ends: three or four digits, a hyphen, then four digits. So 1234-5678 and
     * 123-4567 match, but 12345678 and 1234-567 do not.
     */
    public static String REGEX_PHONE = "^\\d{3,4}-\\d{4}$";

    public static String TOKEN = "auth";
    public static String LICENSE = "lic";
    public static String KEY_DEMO = "123456";
    public static String UNLIMITED_LICENSE = "licCrypt";
    public static String UNLIMITED_LICENSE_DV = "licDv";

    public static String SERVER_DATE = "date";
    public static int LIMIT_PENDING = 100;
    public static int LIMIT_SECONDS = 15;

    public static String PATH_SETTINGS = "/settings";
    public static String PATH_XML = "/xml";
    public static String EXT_PFX = ".pfx";
    public static String EXT_TXT = ".txt";
    public static String EXT_MD5 = ".MD5";

    public static final String RECEPTOR_CONTRIBUYENTE = "01";
    public static final String RECEPTOR_CONSUMIDOR_FINAL = "02";

    public static String CIFE_CINTA   = "2";
    public static String ENTREGA_CIFE_PAPEL   = "2";

    /**
     * These statuses are kept as strings so their leading zero survives; parsing them as numbers
     * would turn 0260 into 260.
     */
    public static String STATUS_OFFLINE_ACCEPTED = "0260";
    public static String STATUS_OFFLINE_FAIL_100_K = "0200";
    public static String ENVIO_XML_NORMAL = "1";
    public static String ENVIO_XML_SIN = "2";
    public static String GENERACION_PROPIO = "1";
    public static String GENERACION_TERCERO = "2";

    public static String FIELD_FE = "rFE";
    public static String FIELD_GENERAL_DATA = "gDGen";
    public static String FIELD_CUFE = "dId";
    public static String FIELD_VERSION = "dVerForm";
    public static String FIELD_AMBIENTE = "iAmb";
    public static String FIELD_TIPO_DOCUMENTO = "iDoc";
    public static String FIELD_NRO_DOCUMENTO = "dNroDF";
    public static String FIELD_PUNTO_FACTURACION = "dPtoFacDF";
    public static String FIELD_RANDOM = "dSeg";
    public static String FIELD_GENERACION_FE = "iProGen";
    public static String FIELD_TIPO_EMISION = "iTpEmis";
    public static String FIELD_NATURALEZA_OP = "iNatOp";
    public static String FIELD_TIPO_OP = "iTipoOp";
    public static String FIELD_DESTINO_OP = "iDest";
    public static String FIELD_FORMATO_CIFE = "iFormCAFE";
    public static String FIELD_ENTREGA_CIFE = "iEntCAFE";
    public static String FIELD_ENVIO_FE = "dEnvFE";
    public static String FIELD_PEDIDO_ITEM = "gPedComIr";
    public static String FIELD_PEDIDO_GLOBAL = "gPedComGl";
    public static String FIELD_DATOS_EXPORT = "gFExp";
    public static String FIELD_FECHA_SALIDA = "dFechaSalida";
    public static String FIELD_TIPO_VENTA = "iTipoTranVenta";
    public static String FIELD_INFO_ENTREGA = "gLcEntr";
    public static String FIELD_FECHA_EMISION = "dFechaEm";
    public static String FIELD_REC = "gDatRec";
    public static String FIELD_TIPO_RUC = "dTipoRuc";
    public static String FIELD_RUC = "dRuc";
    public static String FIELD_DV = "dDV";
    public static String FIELD_COD_UBI = "dCodUbi";
    public static String FIELD_PROVINCIA = "dProv";
    public static String FIELD_DISTRITO = "dDistr";
    public static String FIELD_CORREGIMIENTO = "dCorreg";
    public static String FIELD_ITEM = "gItem";
    public static String FIELD_NO_FIRM = "gNoFirm";
    public static String FIELD_INFO_LOG = "gInfoLog";
    public static String FIELD_DOC_EMIT = "gRucEmDFRef";

    /**
     * These are text codes for document kinds, separate from the numeric TIPO_ codes. Each
     * REFERENCE variant is its note code with RFE appended, so NCADF becomes NCADFRFE.
     */
    public static String TYPE_INVOICE = "FDV";
    public static String TYPE_INVOICE_FREE_ZONE = "FZF";
    public static String TYPE_RECEIPT = "BDV";
    public static String TYPE_CREDIT_NOTE = "NCADF";
    public static String TYPE_DEBIT_NOTE = "NDFDV";

    public static String TYPE_CREDIT_NOTE_REFERENCE = "NCADFRFE";
    public static String TYPE_DEBIT_NOTE_REFERENCE = "NDFDVRFE";

    public static String FIELD_FECHA_CONTINGENCIA = "dFechaCont";
    public static String FIELD_MOTIVO_CONTINGENCI = "dMotCont";
    public static String FIELD_EMIS = "gEmis";
    public static String FIELD_DOCUMENT_REFERENCE = "gDFRef";

    public static String FIELD_DOC_EMIT_FE = "gDFRefFE";
    public static String FIELD_DOC_EMIT_CUFE = "dCUFERef";
    public static String FIELD_DOC_EMIT_DATE = "dFechaDFRef";
    public static String FIELD_DOC_EMIT_NUM = "gDFRefNum";
    public static String FIELD_DOC_EMIT_BUSINESS = "dNombEmRef";


    public static String FIELD_AUTORIZADOS = "gAutXML";
    public static String FIELD_RUCS_AUTORIZADOS = "gRucAutXML";

    public static String FIELD_INFO_INT_EMIS = "dInfEmFE";
    public static String FIELD_TOTAL = "gTot";

    /**
     * Signature, SignedInfo, SignatureValue and KeyInfo are element names defined by XML Signature
     * under XML_DSIG_NS. A namespace-aware parser finds them only when that namespace is given.
     */
    public static String FIELD_SIGNATURE = "Signature";

    public static String ELEMENT_KEY_INFO = "KeyInfo";
    public static String ELEMENT_SIGNED_INFO = "SignedInfo";
    public static String ELEMENT_SIGNATURE_VALUE = "SignatureValue";

    public static String INFO_EMIT = "emit";
}
