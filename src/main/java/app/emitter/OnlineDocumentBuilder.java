/*
 * Assembles a RequestDocument from a GeneralDocument and reports it through a DocumentCallBack.
 * toOnlineUseCase resets the shared fields generalData, items and totals, fills generalData, then
 * calls buildReceptor, addItemLines and addPayments in that order before adding bonus discounts
 * and wrapping everything in an ElectronicDocument. The order matters: buildReceptor reads the
 * environment already on generalData, and addPayments reads totals.getdVTot(), set by the items
 * and any document total. Each helper catches its own exceptions and reports a message, after
 * which toOnlineUseCase carries on with the next step.
 */
package app.emitter;

import android.text.TextUtils;

import com.dratator.emiterlibrary.data.models.ElectronicDocument;
import com.dratator.emiterlibrary.data.request.RequestDocument;
import com.dratator.emiterlibrary.domain.models.BonusDiscounts;
import com.dratator.emiterlibrary.domain.models.BonusDiscountsXml;
import com.dratator.emiterlibrary.domain.models.ConstantsXml;
import com.dratator.emiterlibrary.domain.models.ContingencyInfo;
import com.dratator.emiterlibrary.domain.models.Contributor;
import com.dratator.emiterlibrary.domain.models.DocumentReferenced;
import com.dratator.emiterlibrary.domain.models.GeneralData;
import com.dratator.emiterlibrary.domain.models.GeneralDocument;
import com.dratator.emiterlibrary.domain.models.InfoPayTerm;
import com.dratator.emiterlibrary.domain.models.Isc;
import com.dratator.emiterlibrary.domain.models.Itbms;
import com.dratator.emiterlibrary.domain.models.Item;
import com.dratator.emiterlibrary.domain.models.ItemLine;
import com.dratator.emiterlibrary.domain.models.PayForm;
import com.dratator.emiterlibrary.domain.models.Payment;
import com.dratator.emiterlibrary.domain.models.Prices;
import com.dratator.emiterlibrary.domain.models.ReferenceDoc;
import com.dratator.emiterlibrary.domain.models.Tax;
import com.dratator.emiterlibrary.domain.models.Totales;
import com.dratator.emiterlibrary.domain.useCases.document.DocumentCallBack;
import com.dratator.emiterlibrary.domain.useCases.document.DocumentOnline;
import com.dratator.emiterlibrary.utils.Calculations;
import app.callback.DocumentCallbackHandler;

import java.util.ArrayList;
import java.util.Date;

public final class OnlineDocumentBuilder implements DocumentOnline {
    /**
     * Receives either onDocumentOnline with the finished request or
     * onErrorGenerateElectronicDocument with a short message.
     */
    public final DocumentCallBack callback;
    public GeneralDocument document;
    public String requestId;
    /**
     * generalData, items and totals are the working state every helper shares; toOnlineUseCase
     * replaces all three before building, while addItem creates items or totals itself if they are
     * still null.
     */
    public GeneralData generalData;
    public ArrayList<Item> items;
    public Totales totals;

    /**
     * Appends one item and folds its prices and taxes into totals; dTotGravado is recomputed from
     * the ITBMS and ISC totals rather than accumulated. Example: an item with dPrItem 27.00, ITBMS
     * 1.89 and dValTotItem 28.89 on empty totals gives dTotNeto 27.00, dVTot 28.89, dNroItems 1
     * and dTotGravado 1.89; a second untaxed item of 10.00 raises dTotNeto to 37.00 and dVTot to
     * 38.89 while dTotGravado stays 1.89.
     */
    public final void addItem(Item item) {
        try {
            if (totals == null) {
                totals = new Totales();
            }
            totals.setdTotNeto(totals.getdTotNeto() + item.getPrecios().getdPrItem());
            if (item.getItbms() != null) {
                totals.setdTotITBMS(totals.getdTotITBMS() + item.getItbms().getdValITBMS());
            }
            if (item.getIsc() != null) {
                totals.setdTotISC(totals.getdTotISC() + item.getIsc().getdValISC());
            }
            totals.setdVTotItems(totals.getdVTotItems() + item.getPrecios().getdValTotItem());
            totals.setdNroItems(totals.getdNroItems() + 1);
            totals.setdVTot(totals.getdVTot() + item.getPrecios().getdValTotItem());
            totals.setdTotGravado(totals.getdTotITBMS() + totals.getdTotISC());
            if (items == null) {
                items = new ArrayList<>();
            }
            items.add(item);
        }catch (Exception e){
            e.printStackTrace();
            callback.onErrorGenerateElectronicDocument("Error al generar items");
        }
    }

    /**
     * Converts each ItemLine into a priced Item and passes it to addItem. An exception on any
     * line, such as a null tax list or tax type, stops the loop: earlier lines stay in items and
     * totals, later ones are dropped.
     */
    public final void addItemLines(GeneralDocument document){
        try {
            for (ItemLine item : document.getItemLines()) {
                Item itemXml = new Item();
                itemXml.setdDescProd(item.getDescription());
                itemXml.setdCodProd(item.getCode());
                itemXml.setdCodCPBSabr(item.getCode1());
                itemXml.setdCodCPBScmp(item.getCode2());
                itemXml.setcUnidad(item.getUnit());
                itemXml.setdCantCodInt(item.getQuantity());
                Prices prices = new Prices();
                prices.setdPrUnit(item.getUnitPrice());
                // A discount of zero or less is not written, so dPrUnitDesc keeps whatever value
                // Prices starts with.
                if (item.getDiscount() > 0) {
                    prices.setdPrUnitDesc(item.getDiscount());
                }
                Itbms itbms = null;
                Isc isc = null;
                // Tax type "1000" builds an Itbms from the tax code and taxable amount, "2000" an
                // Isc from the rate and taxable amount; other types are ignored, and a repeated
                // type keeps the last one.
                for (Tax tax : item.getTaxes()) {
                    if (tax.getTaxType().equalsIgnoreCase("1000")) {
                        itbms = new Itbms(tax.getTaxCode(), tax.getTaxableAmount());
                    }
                    if (tax.getTaxType().equalsIgnoreCase("2000")) {
                        isc = new Isc(tax.getTaxRate(), tax.getTaxableAmount());
                    }
                }
                // The discount is per unit: unit price 10.00, discount 1.00 and quantity 3 give
                // (10.00 - 1.00) * 3 = 27.00.
                prices.setdPrItem((prices.getdPrUnit() - prices.getdPrUnitDesc()) * itemXml.getdCantCodInt());
                // dPrAcarItem and dPrSegItem are never set in this method, so they add whatever
                // Prices holds by default. The ITBMS is added on top: 27.00 + 1.89 gives 28.89.
                prices.setdValTotItem(prices.getdPrItem() + prices.getdPrAcarItem() + prices.getdPrSegItem());
                if (itbms != null) {
                    itemXml.setItbms(itbms);
                    prices.setdValTotItem(prices.getdValTotItem() + itbms.getdValITBMS());
                }
                // ISC is added after ITBMS, so a line with both carries their sum on top of its
                // price.
                if (isc != null) {
                    itemXml.setIsc(isc);
                    prices.setdValTotItem(prices.getdValTotItem() + isc.getdValISC());
                }

                itemXml.setPrecios(prices);
                addItem(itemXml);
            }
        }catch (Exception e){
            e.printStackTrace();
            callback.onErrorGenerateElectronicDocument("Error al generar items");
        }
    }

    /**
     * Maps each Payment to a PayForm on totals and splits term payments into installments; a null
     * payments list adds nothing.
     */
    public final void addPayments(GeneralDocument document){
        try {
            if (document.getPayments() != null) {

                for (Payment payment : document.getPayments()) {
                    // Every PayForm starts from the current document total, then its installment
                    // value is replaced by this payment's own amount.
                    PayForm formaPagoFact = new PayForm(payment.getPaymentCode(), null, totals.getdVTot());
                    formaPagoFact.setdVlrCuota(payment.getPaymentAmount());
                    //validamos que el tipo de pago exista
                    if (payment.getPaymentCode() != null) {
                        // The description is kept only for the ConstantsXml.TIPO_PAGO_OTRO code,
                        // compared without case; a payment with no code is recorded under that
                        // code with a fixed description.
                        if (payment.getPaymentCode().equalsIgnoreCase(ConstantsXml.TIPO_PAGO_OTRO)) {
                            formaPagoFact.setdFormaPagoDesc(payment.getPaymentDescription());
                        }
                        formaPagoFact.setiFormaPago(payment.getPaymentCode());
                    } else {
                        formaPagoFact.setdFormaPagoDesc("Otro tipo de pago");
                        formaPagoFact.setiFormaPago(ConstantsXml.TIPO_PAGO_OTRO);
                    }
                    totals.addPago(formaPagoFact);
                    //Mapear plazos de pago
                    if (payment.getPaymentStatus() != null && payment.getPaymentExpirationDate() != null) {

                        // Each qualifying payment overwrites iPzPag on the shared totals, so the
                        // last payment with a status and expiration date decides it.
                        totals.setiPzPag(payment.getPaymentStatus());

                        if (totals.getiPzPag().equalsIgnoreCase(ConstantsXml.PAGO_PLAZO)) {
                            //asignamos las coutas, fechas y valor de valor de cada plazo
                            int cantidad = payment.getInstallments() > 0 ? payment.getInstallments() : 1;
                            // With installments the amount is split evenly and the payment
                            // frequency drives the dates; otherwise one installment of the full
                            // amount uses frequency 0. Example: 300.00 over 3 gives three entries
                            // of 100.00, numbered 1 to 3, dated by Calculations.getNextDate with
                            // offsets 0, 1 and 2.
                            double dVlCuo = payment.getInstallments() > 0 ? formaPagoFact.getdVlrCuota() / payment.getInstallments() : formaPagoFact.getdVlrCuota();
                            Date dFecByCalendarYe = payment.getPaymentExpirationDate();
                            int iCalcFechdCProg = payment.getInstallments() > 0 ? payment.getPaymentFrequency() : 0;

                            for (int i = 0; i < cantidad; i++) {
                                InfoPayTerm plazoPago = new InfoPayTerm(i + 1, Calculations.getNextDate(dFecByCalendarYe, iCalcFechdCProg, i), dVlCuo);
                                totals.addPagoPlazo(plazoPago);
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            callback.onErrorGenerateElectronicDocument("Error al generar pagos");
        }
    }

    /**
     * Sets the receptor on generalData, from the document's customer when present, otherwise as a
     * final consumer with fixed types, the environment already stored on generalData and an
     * optional personalized email. An exception, such as generalData being null, is reported and
     * the receptor is not set.
     */
    public final void buildReceptor(GeneralDocument document){
        try {
            Contributor customer = new Contributor(ConstantsXml.FIELD_REC, GeneralData.MAP_REC);
            if (document.getCustomer() != null) {
                customer = new Contributor(ConstantsXml.FIELD_REC, GeneralData.MAP_REC, document.getCustomer());
            } else {
                customer.setReceptorType("02");
                customer.setContributorType(ConstantsXml.CONTRIBUYENTE_NATURAL);
                customer.setSocialReason(ConstantsXml.CONSUMIDOR_FINAL);
                customer.setEnvironment(generalData.getiAmb());
                if (!TextUtils.isEmpty(document.getEmailPersonalized())) {
                    customer.setEmail(document.getEmailPersonalized());
                }
                // An email switches dEnvFE to ENVIO_XML_NORMAL, overriding the value
                // toOnlineUseCase set from isSendEmail; this happens only in the no-customer
                // branch.
                if (customer.getEmail() != null) {
                    generalData.setdEnvFE(ConstantsXml.ENVIO_XML_NORMAL);
                }
            }
            generalData.setInfoReceptor(customer);

        }catch (Exception e){
            e.printStackTrace();
            callback.onErrorGenerateElectronicDocument("Error al generar cliente");
        }
    }

    /**
     * Non-numeric document number, environment or point of sale throw NumberFormatException,
     * reported by the outer catch; the document number is parsed before the fields are reset, so
     * that failure leaves the previous build's state in place.
     */
    @Override
    public final void toOnlineUseCase(GeneralDocument document, String requestId) {
        this.document = document;
        this.requestId = requestId;

        try {
            String ptoFac = document.getPointSale();
            long numero = Long.parseLong(this.document.getDocumentNumber());

            generalData = new GeneralData();
            items = new ArrayList<>();

            totals = new Totales();


            generalData.setiDoc(this.document.getDocTypeCode());
            // With contingency info, issue type, reason and date come from it and the emission
            // date equals the contingency date.
            if (this.document.getContingencyInfo() != null) {
                ContingencyInfo contingencyInfo = this.document.getContingencyInfo();
                generalData.setiTpEmis(contingencyInfo.getIssueType());
                generalData.setdMotCont(contingencyInfo.getContingencyReason());
                generalData.setdFechaCont(contingencyInfo.getContingencyDate());
                generalData.setdFechaEm(contingencyInfo.getContingencyDate());
            } else {
                generalData.setiTpEmis(this.document.getEmissionType());
                generalData.setdFechaEm(this.document.getDocumentDate());
            }
            if (this.document.getReferenceDoc() != null) {
                // A reference is recorded only for credit and debit notes, as a one-element list;
                // the type comparison is case-sensitive.
                if (this.document.getDocumentType().equals(ConstantsXml.TIPO_NOTA_CREDITO) || this.document.getDocumentType().equals(ConstantsXml.TIPO_NOTA_DEBITO)) {
                    ReferenceDoc doc = this.document.getReferenceDoc();
                    DocumentReferenced documentReferenced = new DocumentReferenced();
                    documentReferenced.setNroDocumento(doc.getDocNumber());
                    documentReferenced.setFechaEmision(doc.getDocDate());
                    ArrayList<DocumentReferenced> refe = new ArrayList<>();
                    refe.add(documentReferenced);
                    generalData.setDocumentoReferenciados(refe);
                }
            }
            // Must be set before buildReceptor and the emitter block read it back through getiAmb.
            generalData.setiAmb(Integer.parseInt(this.document.getEnvironment()));
            generalData.setdNroDF(numero);
            generalData.setdPtoFacDF(Integer.parseInt(ptoFac));
            generalData.setiNatOp(this.document.getOperationNature());
            generalData.setiTipoOp(this.document.getOperationType());
            generalData.setiFormCAFE(this.document.getReceiptType());
            generalData.setiEntCAFE(this.document.getReceiptDeliveryType());
            generalData.setiProGen(ConstantsXml.GENERACION_PROPIO);
            generalData.setiTipoTranVenta(ConstantsXml.VENTA_GIRO);
            generalData.setdEnvFE(this.document.isSendEmail() ? ConstantsXml.ENVIO_XML_NORMAL : ConstantsXml.ENVIO_XML_SIN);
            if (!TextUtils.isEmpty(this.document.getNotes())) {
                generalData.setdInfEmFE(this.document.getNotes());
            }
            if (this.document.getRandom() != 0) {
                generalData.setdSeg(this.document.getRandom());
            }

            if (this.document.getEnterprise() != null) {
                Contributor emisorData = new Contributor(ConstantsXml.FIELD_EMIS, GeneralData.MAP_EMIS, this.document.getEnterprise());
                emisorData.setEnvironment(generalData.getiAmb());
                try {
                    emisorData.setBranch(Integer.parseInt(this.document.getBranch()));
                } catch (NumberFormatException e ) {
                    emisorData.setBranch(0);
                }

                emisorData.setCoordinates(this.document.getEmissionCoordinates());

                generalData.setInfoEmisor(emisorData);
            }

            buildReceptor(this.document);

            addItemLines(this.document);

            // dVTot is replaced by the document total before addPayments, so each PayForm carries
            // that total rather than the sum of item totals.
            if (this.document.getBonusDiscounts() != null && !this.document.getBonusDiscounts().isEmpty()) {
                totals.setdVTot(this.document.getTotalAmount());
            }

            addPayments(this.document);


            generalData = generalData;

            // Each bonus discount becomes a BonusDiscountsXml whose amount goes through
            // Calculations.getValue.
            if (this.document.getBonusDiscounts() != null && !this.document.getBonusDiscounts().isEmpty()) {
                totals.setdVTot(this.document.getTotalAmount());
                totals.setdTotDesc(this.document.getTotalDiscountsAmount());
                if (!this.document.getBonusDiscounts().isEmpty()) {
                    for (BonusDiscounts item : this.document.getBonusDiscounts()) {
                        BonusDiscountsXml discountsXml = new BonusDiscountsXml(item.getDescription(), Calculations.getValue(item.getAmount()));
                        totals.addDescuentosXML(discountsXml);
                    }
                }
            }

            ElectronicDocument electronicDocument = new ElectronicDocument(generalData, items, this.document.getDecimals(), totals, this.document.getSerialDevice(), this.document.getBonusDiscounts());

            // An empty branch code stops the build with an error, so onDocumentOnline is reached
            // only when this check passes.
            if (electronicDocument.getBranchCode().isEmpty()) {
                callback.onErrorGenerateElectronicDocument("Error al generar documento");
                return;
            }
            RequestDocument documentObject = new RequestDocument();
            documentObject.setElectronicDocument(electronicDocument);
            callback.onDocumentOnline(documentObject, requestId);

        }catch (Exception e){
            e.printStackTrace();
            callback.onErrorGenerateElectronicDocument("Error al generar documento");
        }
    }

    public OnlineDocumentBuilder(DocumentCallbackHandler callback) {
        super();
        this.callback = callback;
    }
}
