/*
 * Assembles the top-level electronic invoice request from domain data, mapping each node to a
 * Spanish JSON key. The converting constructor fills a new TransactionData from GeneralData and
 * attaches a Client when a receptor exists. It adds one DocumentReference, built from the first
 * referenced document. It converts every Item into an ItemElectronic using one shared tax type and
 * builds TotalsSubTotals from the totals, items and bonus discounts. The global order, logistics,
 * delivery, later-use and extras nodes stay null unless set through setters.
 */
package com.dratator.emiterlibrary.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dratator.emiterlibrary.domain.models.BonusDiscounts;
import com.dratator.emiterlibrary.domain.models.ConstantsXml;
import com.dratator.emiterlibrary.domain.models.DocumentReferenced;
import com.dratator.emiterlibrary.domain.models.GeneralData;
import com.dratator.emiterlibrary.domain.models.Item;
import com.dratator.emiterlibrary.domain.models.Totales;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ElectronicDocument {

    @Expose
    @SerializedName("datosTransaccion")
    private TransactionData transactionData;

    @Expose
    @SerializedName("totalesSubTotales")
    private TotalsSubTotals totalsSubTotals;

    /**
     * Null only after the no-arg constructor or when generalData is null; otherwise an empty or
     * filled list.
     */
    @Expose
    @SerializedName("listaItems")
    private List<ItemElectronic> itemElectronicList = null;

    @Expose
    @SerializedName("pedidoComercialGlobal")
    private GlobalCommercialOrder globalCommercialOrder = null;

    @Expose
    @SerializedName("infoLogistica")
    private InfoLogistics infoLogistics = null;

    @Expose
    @SerializedName("infoEntrega")
    private InfoDelivery infoDelivery = null;

    @Expose
    @SerializedName("usoPosterior")
    private LaterUse laterUse = null;

    @Expose
    @SerializedName("listaExtras")
    private List<Extras> listExtras = null;

    /**
     * These empty-string defaults survive when generalData is null, because the constructor
     * returns before assigning them.
     */
    @Expose
    @SerializedName("codigoSucursalEmisor")
    private String branchCode = "";

    @Expose
    @SerializedName("tipoSucursal")
    private String branchType = "";

    @Expose
    @SerializedName("serialDispositivo")
    private String deviceSerial = "";

    public ElectronicDocument() {
    }

    public ElectronicDocument(GeneralData generalData, ArrayList<Item> itemArrayList, int typeTax, Totales totales, String serialDevice,
                              List<BonusDiscounts> bonusDiscountList) {
        // With no general data the object keeps its defaults: empty branch, branch type and serial
        // strings, and null nodes; serialDevice is ignored as well.
        if (generalData == null) return;

        // Zero-pads the branch to four digits, for example 7 becomes "0007"; values with more
        // digits print in full.
        this.branchCode = String.format(Locale.US, "%04d",
                generalData.getInfoEmisor().getBranch());

        // The branch type is always "1", regardless of input.
        this.branchType = "1";

        /**
         * Nodo datosTransaccion
         */
        this.transactionData = new TransactionData();
        this.transactionData.setInterestsInformation(generalData.getdInfEmFE());
        this.transactionData.setEmissionType(generalData.getiTpEmis());
        this.transactionData.setDocumentType(generalData.getiDoc());
        // The document number is sent as plain decimal text, while the billing point is padded to
        // three digits, for example 5 becomes "005".
        this.transactionData.setFiscalDocumentNumber(String.valueOf(generalData.getdNroDF()));
        this.transactionData.setFiscalPointSale(String.format(Locale.US, "%03d",
                generalData.getdPtoFacDF()));

        // The emission date uses the FORMATO_FECHA_HORA pattern, and the timezone suffix is
        // appended as text.
        SimpleDateFormat sdfQuery = new SimpleDateFormat(ConstantsXml.FORMATO_FECHA_HORA, Locale.US);
        this.transactionData.setEmissionDate(sdfQuery.format(generalData.getdFechaEm()) + ConstantsXml.TIMEZONE_STRING);
        // The sale date is always sent as an empty string.
        this.transactionData.setDateSale("");
        this.transactionData.setNatureOperation( generalData.getiNatOp() );
        this.transactionData.setOperationType( generalData.getiTipoOp() );
        this.transactionData.setOperationDestiny( generalData.getiDest() );
        this.transactionData.setFormatCafe( generalData.getiFormCAFE() );
        this.transactionData.setCafeDelivery( generalData.getiEntCAFE() );
        this.transactionData.setContainerSend( generalData.getdEnvFE() );
        this.transactionData.setGenerationProcess( generalData.getiProGen() );
        this.transactionData.setSaleType(generalData.getiTipoTranVenta());

        // Without a receptor no client is set on TransactionData.
        if( generalData.getInfoReceptor() != null ){

            /**
             * Nodo Datos Cliente
             */
            this.transactionData.setClient(new Client(generalData.getInfoReceptor()));

        }

        /**
         * Nodo Referencias
         */
        if( !generalData.getDocumentoReferenciados().isEmpty() ){
            // Only the first referenced document is converted; later entries are dropped.
            // getDocumentoReferenciados must be non-null because isEmpty is called on it directly.
            DocumentReferenced documentReferenced = generalData.getDocumentoReferenciados().get(0);

            ArrayList<DocumentReference> documentReferenceArrayList = new ArrayList<>();
            DocumentReference documentReference = new DocumentReference(documentReferenced);
            documentReferenceArrayList.add(documentReference);

            this.transactionData.setDocumentReferenceArrayList(documentReferenceArrayList);
        }

        /**
         * Nodo Items Totales
         */
        this.itemElectronicList = new ArrayList<>();

        // The list is created before this check, so having no items yields an empty list rather
        // than null.
        if ( itemArrayList != null && !itemArrayList.isEmpty() ) {
            for (Item item : itemArrayList) {
                // Every item is converted with the same typeTax passed to the constructor.
                ItemElectronic itemElectronic = new ItemElectronic(item, typeTax);
                itemElectronicList.add(itemElectronic);
            }
        }

        // Totals need both totales and the item list; if either is null the totals node stays
        // null. The literal 2 is passed to TotalsSubTotals unchanged.
        if ( totales != null && itemArrayList != null ) {
            this.totalsSubTotals = new TotalsSubTotals(totales, 2, itemArrayList, bonusDiscountList);
        }

        // Assigned last and unconditionally, so a null serialDevice replaces the empty default
        // with null.
        this.deviceSerial = serialDevice;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getBranchType() {
        return branchType;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public GlobalCommercialOrder getGlobalCommercialOrder() {
        return globalCommercialOrder;
    }

    public InfoDelivery getInfoDelivery() {
        return infoDelivery;
    }

    public InfoLogistics getInfoLogistics() {
        return infoLogistics;
    }

    public List<ItemElectronic> getItemElectronicList() {
        return itemElectronicList;
    }

    public LaterUse getLaterUse() {
        return laterUse;
    }

    public List<Extras> getListExtras() {
        return listExtras;
    }

    public TotalsSubTotals getTotalsSubTotals() {
        return totalsSubTotals;
    }

    public TransactionData getTransactionData() {
        return transactionData;
    }

    /**
     * Setters replace a node as a whole; they are the only way to fill the order, logistics,
     * delivery, later-use and extras nodes.
     */
    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setBranchType(String branchType) {
        this.branchType = branchType;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setGlobalCommercialOrder(GlobalCommercialOrder globalCommercialOrder) {
        this.globalCommercialOrder = globalCommercialOrder;
    }

    public void setInfoDelivery(InfoDelivery infoDelivery) {
        this.infoDelivery = infoDelivery;
    }

    public void setInfoLogistics(InfoLogistics infoLogistics) {
        this.infoLogistics = infoLogistics;
    }

    public void setItemElectronicList(List<ItemElectronic> itemElectronicList) {
        this.itemElectronicList = itemElectronicList;
    }

    public void setLaterUse(LaterUse laterUse) {
        this.laterUse = laterUse;
    }

    public void setListExtras(List<Extras> listExtras) {
        this.listExtras = listExtras;
    }

    public void setTotalsSubTotals(TotalsSubTotals totalsSubTotals) {
        this.totalsSubTotals = totalsSubTotals;
    }

    public void setTransactionData(TransactionData transactionData) {
        this.transactionData = transactionData;
    }
}
