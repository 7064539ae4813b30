/*
 * Builds a signed electronic invoice XML offline from a GeneralDocument and passes the result to a
 * callback. toXmlUseCase fills a GeneralData header from the document, then calls setReceptor,
 * addItems and addPayments. These three share the instance fields generalData, totals and items,
 * and must run in that order because payments read the running total that items build. It then
 * assembles the DOM, computes the CUFE with buildCufe, takes a SHA-256 digest of the canonicalized
 * unsigned XML, appends signature and QR elements, and serializes the final document. Both the
 * result and any thrown exception are reported through the callback; nothing is returned.
 */
package app.emitter;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.callback.DocumentCallbackHandler;

import com.dratator.emiterlibrary.domain.models.BonusDiscounts;
import com.dratator.emiterlibrary.domain.models.BonusDiscountsXml;
import com.dratator.emiterlibrary.domain.models.ConstantsXml;
import com.dratator.emiterlibrary.domain.models.ContingencyInfo;
import com.dratator.emiterlibrary.domain.models.Contributor;
import com.dratator.emiterlibrary.domain.models.DocumentReferenced;
import com.dratator.emiterlibrary.domain.models.Enterprise;
import com.dratator.emiterlibrary.domain.models.GeneralData;
import com.dratator.emiterlibrary.domain.models.GeneralDocument;
import com.dratator.emiterlibrary.domain.models.InfoPayTerm;
import com.dratator.emiterlibrary.domain.models.InformationQr;
import com.dratator.emiterlibrary.domain.models.Isc;
import com.dratator.emiterlibrary.domain.models.Itbms;
import com.dratator.emiterlibrary.domain.models.Item;
import com.dratator.emiterlibrary.domain.models.ItemLine;
import com.dratator.emiterlibrary.domain.models.PayForm;
import com.dratator.emiterlibrary.domain.models.Payment;
import com.dratator.emiterlibrary.domain.models.Prices;
import com.dratator.emiterlibrary.domain.models.ReferenceDoc;
import com.dratator.emiterlibrary.domain.models.ResponseDocumentInfo;
import com.dratator.emiterlibrary.domain.models.Tax;
import com.dratator.emiterlibrary.domain.models.Totales;
import com.dratator.emiterlibrary.domain.useCases.document.DocumentCallBack;
import com.dratator.emiterlibrary.domain.useCases.document.DocumentOffline;
import com.dratator.emiterlibrary.utils.Calculations;
import com.dratator.emiterlibrary.utils.XmlSignature;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import nu.xom.Builder;
import nu.xom.canonical.Canonicalizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Per-build state lives in public mutable fields, and each toXmlUseCase call overwrites them, so
 * two builds running on one instance would mix their data.
 */
public final class OfflineXmlBuilder implements DocumentOffline {

    /**
     * Receives the finished XML through onDocumentXml, or an error message through
     * onErrorGenerateXml from the outer catch.
     */
    public final DocumentCallBack callback;

    /**
     * Keystore data copied from toXmlUseCase and handed unchanged, with signatureKey, to
     * XmlSignature.
     */
    public String signatureData;

    public String signatureKey;

    /**
     * Running totals: addItems adds to them per line, the bonus-discount block may replace dVTot,
     * and addPayments reads dVTot.
     */
    public Totales totals;

    public ArrayList<Item> items;

    /**
     * Holds the last value built by buildCufe; each call reassigns it from scratch rather than
     * appending.
     */
    public String cufe = "";

    public String qrBaseUrl = "";

    public GeneralData generalData;

    public GeneralDocument document;

    public OfflineXmlBuilder(DocumentCallbackHandler callback) {
        this.callback = callback;
    }

    public String buildCufe() {
        // Concatenates the header fields with fixed widths: the RUC is left-padded to 20 with '0',
        // the branch to 4 digits (branch 5 gives "0005"), the document number to 10, the sale
        // point to 3 and dSeg to 9. Wider values are not truncated, so the string grows.
        cufe = String.format(Locale.US, "%s%s%s-%s%04d%s%010d%03d%s%d%09d",
                generalData.getiDoc(),
                generalData.getInfoEmisor().getRuc().getdTipoRuc(),
                String.format(Locale.US, "%20s", generalData.getInfoEmisor().getRuc().getdRuc()).replace(' ', '0'),
                generalData.getInfoEmisor().getRuc().getdDV(),
                generalData.getInfoEmisor().getBranch(),
                new SimpleDateFormat(ConstantsXml.FORMATO_FECHA_SIN, Locale.US).format(generalData.getdFechaEm()),
                generalData.getdNroDF(),
                generalData.getdPtoFacDF(),
                generalData.getiTpEmis(),
                generalData.getiAmb(),
                generalData.getdSeg()
        );

        String prefijo = ConstantsXml.PREFIJO_CUFE;

        // check digit: weights 2 and 1 alternate from the rightmost character
        int suma = 0;
        int verificador = 2;
        for (int pivot = cufe.length() - 1; pivot >= 0; pivot--) {
            // Digits map to their value; any other character uses its char code mod 10, so '-'
            // (code 45) counts as 5.
            int i = cufe.charAt(pivot);

            if (i >= '0' && i <= '9') {
                i = i - '0';
            } else {
                i = i % 10;
            }

            i = i * verificador;

            // A doubled digit above 9 is reduced to its digit sum, for example 7 × 2 = 14 becomes
            // 1 + 4 = 5.
            if (i > 9) {
                i = i / 10 + i % 10;
            }

            suma = suma + i;

            if (verificador == 2) {
                verificador = 1;
            } else {
                verificador = 2;
            }
        }

        int dv = suma % 10;

        // The check digit brings the sum up to a multiple of 10: a sum of 37 gives 7, then 10 − 7
        // = 3, while a sum of 40 gives 0, which stays 0.
        dv = dv > 0 ? 10 - dv : dv;

        // The prefix is added only after the check digit is computed, so it never enters the sum.
        cufe = String.format(Locale.US, "%s%s%d", prefijo, cufe, dv);

        return cufe;
    }

    @Override
    public void toXmlUseCase(String qrBaseUrl, GeneralDocument document, String keyStore, String pwdKs) {

        // trim() throws on a null URL; the outer catch reports that through the error callback.
        this.qrBaseUrl = qrBaseUrl.trim();
        this.document = document;
        this.signatureData = keyStore;
        this.signatureKey = pwdKs;
        // Fresh item and total containers keep a previous call's lines and sums out of this
        // document.
        items = new ArrayList<>();

        totals = new Totales();

        try {
            InformationQr infoQr = new InformationQr();

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document mdoc = db.newDocument();

            Element fElement = mdoc.createElement(ConstantsXml.FIELD_FE);
            String pointSale = document.getPointSale();
            // A non-numeric document number, environment or sale point throws
            // NumberFormatException, which ends in onErrorGenerateXml.
            long documentN = Long.parseLong(document.getDocumentNumber());

            generalData = new GeneralData();
            generalData.setiDoc(document.getDocTypeCode());

            // In contingency mode the contingency date also becomes the emission date, so the CUFE
            // date segment uses it instead of the document date.
            if (document.getContingencyInfo() != null) {
                ContingencyInfo cInfo = document.getContingencyInfo();
                generalData.setiTpEmis(cInfo.getIssueType());
                generalData.setdMotCont(cInfo.getContingencyReason());
                generalData.setdFechaCont(cInfo.getContingencyDate());
                generalData.setdFechaEm(cInfo.getContingencyDate());
            } else {
                generalData.setiTpEmis(document.getEmissionType());
                generalData.setdFechaEm(document.getDocumentDate());
            }

            if (document.getReferenceDoc() != null) {
                // A reference is recorded only for credit and debit notes, and it names the
                // issuing enterprise together with the referenced date and number.
                if (document.getDocumentType().equals(ConstantsXml.TIPO_NOTA_CREDITO) ||
                        document.getDocumentType().equals(ConstantsXml.TIPO_NOTA_DEBITO)) {
                    ReferenceDoc refDoc = document.getReferenceDoc();
                    Enterprise refEnterprise = document.getEnterprise();
                    ArrayList<DocumentReferenced> docRefList = new ArrayList<>();

                    DocumentReferenced documentReferenced = new DocumentReferenced(refEnterprise, refDoc.getDocDate(),
                            refDoc.getDocNumber());
                    docRefList.add(documentReferenced);
                    generalData.setDocumentoReferenciados(docRefList);
                }
            }

            // The environment must be set before setReceptor, because the default consumer copies
            // it from generalData.
            generalData.setiAmb(Integer.parseInt(document.getEnvironment()));
            generalData.setdNroDF(documentN);
            generalData.setdPtoFacDF(Integer.parseInt(pointSale));
            generalData.setiNatOp(document.getOperationNature());
            generalData.setiTipoOp(document.getOperationType());
            generalData.setiFormCAFE(document.getReceiptType());
            generalData.setiEntCAFE(document.getReceiptDeliveryType());
            generalData.setiProGen(ConstantsXml.GENERACION_PROPIO);
            generalData.setiTipoTranVenta(ConstantsXml.VENTA_GIRO);
            // This send flag is provisional: setReceptor switches it to normal sending when the
            // default consumer ends up with an email.
            generalData.setdEnvFE(document.isSendEmail() ?
                        ConstantsXml.ENVIO_XML_NORMAL :
                        ConstantsXml.ENVIO_XML_SIN);

            if (!TextUtils.isEmpty(document.getNotes())) {
                generalData.setdInfEmFE(document.getNotes());
            }

            // Zero means no value was given, so dSeg keeps whatever GeneralData holds by default.
            if (document.getRandom() != 0) {
                generalData.setdSeg(document.getRandom());
            }

            if (document.getEnterprise() != null) {
                Contributor contributor = new Contributor(ConstantsXml.FIELD_EMIS, GeneralData.MAP_EMIS,
                        document.getEnterprise());
                contributor.setEnvironment(generalData.getiAmb());
                try {
                    // A branch that is not a number falls back to 0, which appears as "0000" in
                    // the CUFE.
                    contributor.setBranch(Integer.parseInt(document.getBranch()));
                } catch (NumberFormatException ex) {
                    contributor.setBranch(0);
                }
                contributor.setCoordinates(document.getEmissionCoordinates());
                generalData.setInfoEmisor(contributor);
            }

            // Receptor, items and payments are added in this order; addPayments uses
            // totals.getdVTot(), which addItems accumulates.
            setReceptor(document);
            addItems(document);

            // When bonus discounts exist, the document's own total replaces the summed line totals
            // before payments are built from it.
            if (document.getBonusDiscounts() != null) {
                if (!document.getBonusDiscounts().isEmpty()) {
                    totals.setdVTot(document.getTotalAmount());
                }
            }

            addPayments(document);
            generalData = generalData;

            if (document.getBonusDiscounts() != null) {
                if (!document.getBonusDiscounts().isEmpty()) {

                    totals.setdVTot(document.getTotalAmount());
                    totals.setdTotDesc(document.getTotalDiscountsAmount());

                    if (!document.getBonusDiscounts().isEmpty()) {
                        for (BonusDiscounts bd : document.getBonusDiscounts()) {
                            // Each discount becomes an XML entry whose amount is normalized
                            // through Calculations.getValue.
                            totals.addDescuentosXML(new BonusDiscountsXml(bd.getDescription(),
                                    Calculations.getValue(bd.getAmount())));
                        }
                    }

                }
            }

            mdoc.appendChild(fElement);

            fElement.setAttribute(ConstantsXml.ATT_NS, ConstantsXml.NAMESPACE);

            Element dVersionE = mdoc.createElement(ConstantsXml.FIELD_VERSION);
            dVersionE.appendChild(mdoc.createTextNode(ConstantsXml.VERSION));
            fElement.appendChild(dVersionE);

            Element cufeE = mdoc.createElement(ConstantsXml.FIELD_CUFE);
            // The CUFE is computed here, after every header field it reads has been set.
            cufeE.appendChild(mdoc.createTextNode(String.format("%s", buildCufe())));
            fElement.appendChild(cufeE);

            fElement.appendChild(generalData.getElement(mdoc, ConstantsXml.FIELD_GENERAL_DATA));

            int pos = 0;
            // Items get 1-based sequence numbers in the order addItems produced them.
            for (Item i : items) {
                pos++;
                i.setdSecItem(pos);
                fElement.appendChild(i.getElement(mdoc));
            }

            fElement.appendChild(totals.getElement(mdoc));

            TransformerFactory poTransF = TransformerFactory.newInstance();
            // One transformer serves both serializations, so the unsigned and final XML use
            // identical output settings.
            Transformer oTransf = poTransF.newTransformer();

            oTransf.setOutputProperty(OutputKeys.METHOD, "xml");
            oTransf.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
            oTransf.setOutputProperty(OutputKeys.VERSION, "1.0");
            oTransf.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            DOMSource dom2 = new DOMSource(mdoc);

            ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
            StreamResult result2 = new StreamResult(new OutputStreamWriter(stream2, "utf-8"));
            oTransf.transform(dom2, result2);

            // This unsigned serialization is only used to compute the digest; the signature and QR
            // elements are not yet present.
            String xmlStr = stream2.toString();

            // =========CALCULO DE DIGEST VALUE
            byte[] sha256Hash = new byte[1024];

            Builder parser = new Builder();
            try {
                nu.xom.Document oDoc = null;
                oDoc = parser.build(new ByteArrayInputStream(xmlStr.getBytes("utf-8")));

                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                // XOM reparses the text and writes it in W3C inclusive Canonical XML 1.0, so the
                // digest covers a normalized byte form rather than the raw transformer output.
                Canonicalizer canonicalizer = new Canonicalizer(outputStream,
                        "http://www.w3.org/TR/2001/REC-xml-c14n-20010315");
                canonicalizer.write(oDoc);

                byte[] retorno = outputStream.toByteArray();

                MessageDigest md = MessageDigest.getInstance("SHA-256");
                md.update(retorno);
                sha256Hash = md.digest();

            } catch (Exception e) {
                // A failure in parsing, canonicalizing or hashing is only printed, and building
                // continues with whatever sha256Hash holds.
                e.printStackTrace();
            }

            // =========FIRMANDO DIGEST VALUE
            XmlSignature xmlSignature = new XmlSignature(Base64.encodeToString(sha256Hash, Base64.DEFAULT),
                    signatureData, signatureKey);
            fElement.appendChild(xmlSignature.getElement(mdoc));

            // buildCufe runs again and yields the same string, because generalData is unchanged
            // and cufe is rebuilt rather than extended.
            infoQr.setInfo(String.valueOf(generalData.getiAmb()), buildCufe(),
                    Base64.encodeToString(sha256Hash, Base64.DEFAULT).trim(), this.qrBaseUrl);
            fElement.appendChild(infoQr.getElement(mdoc));

            DOMSource dom = new DOMSource(mdoc);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            StreamResult result = new StreamResult(new OutputStreamWriter(stream, "utf-8"));
            // The second serialization covers the complete document, including the signature and
            // QR elements.
            oTransf.transform(dom, result);
            String xmlF = stream.toString();

            Log.w("CreateXml", "=============" + xmlF.length() + "==============");

            ResponseDocumentInfo rDocumentInfo = new ResponseDocumentInfo();
            rDocumentInfo.setCode(0);
            rDocumentInfo.setCufe(cufe);
            rDocumentInfo.setMessage("Documento creado correctamente");
            rDocumentInfo.setQr(infoQr.getdQRCode());
            // The limit and process dates come from the document date even in contingency mode,
            // where the XML uses the contingency date.
            rDocumentInfo.setLimitDate(Calculations.dateLimit(document.getDocumentDate()));
            rDocumentInfo.setProcessDate(Calculations.dateToString(document.getDocumentDate()));
            rDocumentInfo.setProtocolAuth("");

            callback.onDocumentXml(xmlF, cufe, rDocumentInfo);

        } catch (Exception ex) {
            ex.printStackTrace();
            // Objects.toString falls back to the exception's toString when getMessage() is null,
            // so the callback always gets text.
            callback.onErrorGenerateXml(Objects.toString(ex.getMessage(), ex.toString()));
        }
    }

    /**
     * Uses the document's customer when present; otherwise it builds a default final-consumer
     * receptor from constants.
     */
    public void setReceptor(GeneralDocument documentInfo) {
        Contributor contributor = new Contributor(GeneralData.FIELD_REC, GeneralData.MAP_REC);

        if (documentInfo.getCustomer() != null) {
            contributor = new Contributor(GeneralData.FIELD_REC, GeneralData.MAP_REC, documentInfo.getCustomer());

        } else {
            // The fixed receptor type "02" and the environment are set only on the default
            // consumer; a customer-based Contributor is built from the customer alone.
            contributor.setReceptorType("02");
            contributor.setContributorType(ConstantsXml.CONTRIBUYENTE_NATURAL);
            contributor.setSocialReason(ConstantsXml.CONSUMIDOR_FINAL);
            contributor.setEnvironment(generalData.getiAmb());

            if (!TextUtils.isEmpty(documentInfo.getEmailPersonalized())) {
                contributor.setEmail(documentInfo.getEmailPersonalized());
            }

            // Any email on the default consumer forces normal XML sending, overriding the flag
            // chosen from isSendEmail.
            if (contributor.getEmail() != null) {
                generalData.setdEnvFE(ConstantsXml.ENVIO_XML_NORMAL);
            }

        }

        generalData.setInfoReceptor(contributor);
    }

    /**
     * Turns each item line into an Item with prices and taxes and adds its amounts to totals; it
     * lazily creates totals and items, so it also works outside toXmlUseCase.
     */
    public void addItems(GeneralDocument documentInfo) {

        for (ItemLine cosnumerItem : documentInfo.getItemLines()) {
            Item item = new Item();
            item.setdDescProd(cosnumerItem.getDescription());
            item.setdCodProd(cosnumerItem.getCode());
            item.setdCodCPBSabr(cosnumerItem.getCode1());
            item.setdCodCPBScmp(cosnumerItem.getCode2());
            item.setcUnidad(cosnumerItem.getUnit());
            item.setdCantCodInt(cosnumerItem.getQuantity());

            Prices prices = new Prices();
            prices.setdPrUnit(cosnumerItem.getUnitPrice());

            if (cosnumerItem.getDiscount() > 0) {
                prices.setdPrUnitDesc(cosnumerItem.getDiscount());
            }

            Itbms itbms = null;
            Isc isc = null;

            // Tax type "1000" builds an Itbms and "2000" builds an Isc; a later tax of the same
            // type replaces an earlier one, and other types are ignored.
            for (Tax tax : cosnumerItem.getTaxes()) {
                if (tax.getTaxType().equalsIgnoreCase("1000")) {
                    itbms = new Itbms(tax.getTaxCode(), tax.getTaxableAmount());
                }

                if (tax.getTaxType().equalsIgnoreCase("2000")) {
                    isc = new Isc(tax.getTaxRate(), tax.getTaxableAmount());
                }

            }

            // The discount is applied per unit before the quantity: price 10, discount 1 and
            // quantity 2 give 9 × 2 = 18.
            double value = prices.getdPrUnit() - prices.getdPrUnitDesc();

            prices.setdPrItem(item.getdCantCodInt() * (value));

            // Every line total holds freight and insurance; ITBMS is added for lines that carry it.
            prices.setdValTotItem(prices.getdPrItem() + prices.getdPrAcarItem() +
                    prices.getdPrSegItem());
            if (itbms != null) {
                item.setItbms(itbms);
                // The ITBMS and ISC values are read from the objects their constructors built from
                // the taxable amount.
                prices.setdValTotItem(prices.getdValTotItem() + itbms.getdValITBMS());
            }

            if (isc != null) {
                item.setIsc(isc);
                prices.setdValTotItem(prices.getdValTotItem() + isc.getdValISC());
            }

            item.setPrecios(prices);

            if (totals == null) {
                totals = new Totales();
            }

            // The net total sums the discounted line amounts, excluding freight, insurance and
            // taxes.
            totals.setdTotNeto(totals.getdTotNeto() + item.getPrecios().getdPrItem());

            if (item.getItbms() != null) {
                totals.setdTotITBMS(totals.getdTotITBMS() + item.getItbms().getdValITBMS());
            }

            if (item.getIsc() != null) {
                totals.setdTotISC(totals.getdTotISC() + item.getIsc().getdValISC());
            }

            totals.setdVTotItems(totals.getdVTotItems() + item.getPrecios().getdValTotItem());
            totals.setdNroItems(totals.getdNroItems() + 1);
            // dVTot grows by each full line total, so after the loop it equals dVTotItems unless
            // the bonus-discount block replaces it.
            totals.setdVTot(totals.getdVTot() + item.getPrecios().getdValTotItem());
            // dTotGravado is recomputed on every line as the ITBMS total plus the ISC total so
            // far.
            totals.setdTotGravado(totals.getdTotITBMS() + totals.getdTotISC());

            if (items == null) {
                items = new ArrayList<>();
            }

            items.add(item);
        }

    }

    /**
     * Builds one PayForm per payment. For term payments with an expiration date, it also adds an
     * installment schedule to totals.
     */
    public void addPayments(GeneralDocument documentInfo) {
        if (documentInfo.getPayments() != null) {
            for (Payment payment : documentInfo.getPayments()) {

                // Each PayForm gets the current dVTot, so this must run after addItems and after
                // any bonus-discount override.
                PayForm pay = new PayForm(payment.getPaymentCode(), null, totals.getdVTot());
                pay.setdVlrCuota(payment.getPaymentAmount());
                String iformatoPago;

                // A null payment code is stored as TIPO_PAGO_OTRO with a fixed description; an
                // explicit TIPO_PAGO_OTRO code keeps the payment's own description.
                if (payment.getPaymentCode() != null) {
                    if (payment.getPaymentCode().equalsIgnoreCase(ConstantsXml.TIPO_PAGO_OTRO)) {
                        pay.setdFormaPagoDesc(payment.getPaymentDescription());
                    }
                    iformatoPago = payment.getPaymentCode();

                } else {
                    pay.setdFormaPagoDesc("Otro tipo de pago");
                    iformatoPago = ConstantsXml.TIPO_PAGO_OTRO;
                }

                pay.setiFormaPago(iformatoPago);

                totals.addPago(pay);

                if (payment.getPaymentStatus() != null && payment.getPaymentExpirationDate() != null) {
                    // The term status is stored on totals, so the last qualifying payment decides
                    // it.
                    totals.setiPzPag(payment.getPaymentStatus());

                    if (totals.getiPzPag().equalsIgnoreCase(ConstantsXml.PAGO_PLAZO)) {
                        double baseCuota = pay.getdVlrCuota();
                        Date fecha = payment.getPaymentExpirationDate();
                        int maxIt = 1, diasCuotas = 0;

                        // With installments, the amount is split evenly: 300 over 3 installments
                        // gives 100 each, spaced by the payment frequency. With no installments,
                        // one term carries the full amount, with a day offset of 0.
                        if (payment.getInstallments() > 0) {
                            maxIt = payment.getInstallments();
                            baseCuota = pay.getdVlrCuota() / maxIt;
                            diasCuotas = payment.getPaymentFrequency();
                        }

                        for (int i = 0; i < maxIt; i++) {
                            // Terms are numbered from 1, and each date comes from
                            // Calculations.getNextDate, using the base date, the day spacing and
                            // the term index.
                            InfoPayTerm infoPayTerm = new InfoPayTerm(i + 1, Calculations.getNextDate(fecha, diasCuotas,
                                    i), baseCuota);
                            totals.addPagoPlazo(infoPayTerm);
                        }

                    }
                }

            }

        }
    }

}
