/*
 * Flattens a domain Item into a Gson model whose fields are all strings, plus four nested objects,
 * keyed by Spanish JSON names. The Item constructor does all the work: it copies text fields,
 * turns numeric amounts into strings through Calculations.getUnformattedString with a fixed
 * precision per field, formats dates with ConstantsXml.FORMATO_FECHA, and fills the GTIN, ITBMS
 * and ISC groups only when the item has them. Anything not copied keeps its default, "" for
 * strings and null for nested objects, and the getters and setters are the only way to read or
 * adjust values afterwards.
 */
package com.dratator.emiterlibrary.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dratator.emiterlibrary.domain.models.ConstantsXml;
import com.dratator.emiterlibrary.domain.models.Item;
import com.dratator.emiterlibrary.utils.Calculations;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ItemElectronic {

    /**
     * Every string field defaults to "" rather than null, so a field the constructor skips is
     * still written by Gson as an empty value instead of being left out.
     */
    @Expose
    @SerializedName("descripcion")
    private String description = "";

    @Expose
    @SerializedName("codigo")
    private String code = "";

    @Expose
    @SerializedName("unidadMedida")
    private String unitMeasure = "";

    @Expose
    @SerializedName("cantidad")
    private String quantity = "";

    @Expose
    @SerializedName("fechaFabricacion")
    private String factoryDate = "";

    @Expose
    @SerializedName("fechaCaducidad")
    private String expirationDate = "";

    @Expose
    @SerializedName("codigoCPBSAbrev")
    private String codeCpbsAbbreviation = "";

    @Expose
    @SerializedName("codigoCPBS")
    private String codeCpbs = "";

    @Expose
    @SerializedName("unidadMedidaCPBS")
    private String unitMeasureCpbs = "";

    @Expose
    @SerializedName("infoItem")
    private String infoItem = "";

    @Expose
    @SerializedName("precioUnitario")
    private String unitPrice = "";

    @Expose
    @SerializedName("precioUnitarioDescuento")
    private String initPriceDiscount = "";

    @Expose
    @SerializedName("precioItem")
    private String itemPrice = "";

    @Expose
    @SerializedName("precioAcarreo")
    private String priceCarriage = "";

    @Expose
    @SerializedName("precioSeguro")
    private String priceSure = "";

    /**
     * Taken straight from the item's getdValTotItem; it is not recomputed here from price,
     * quantity or taxes.
     */
    @Expose
    @SerializedName("valorTotal")
    private String totalValue = "";

    @Expose
    @SerializedName("codigoGTIN")
    private String codeGTIN = "";

    @Expose
    @SerializedName("cantGTINCom")
    private String quantityGTINCom = "";

    @Expose
    @SerializedName("codigoGTINInv")
    private String codeGTINInv = "";

    @Expose
    @SerializedName("cantGTINComInv")
    private String quantityGTINComInv = "";

    @Expose
    @SerializedName("tasaITBMS")
    private String rateTax = "";

    @Expose
    @SerializedName("valorITBMS")
    private String taxValue = "";

    @Expose
    @SerializedName("tasaISC")
    private String rateIsc = "";

    @Expose
    @SerializedName("valorISC")
    private String valueIsc = "";

    /**
     * The four nested members from here down are never filled by either constructor; they stay
     * null until their setters are called.
     */
    @Expose
    @SerializedName("listaItemOTI")
    private List<ItemOTI> listItemOTI = null;

    @Expose
    @SerializedName("vehiculo")
    private Vehicle vehicle = null;

    @Expose
    @SerializedName("medicina")
    private Medicine medicine = null;

    @Expose
    @SerializedName("pedidoComercialItem")
    private OrderCommercialItem orderCommercialItem = null;


    /**
     * Empty instance for Gson or callers, with every string "" and every nested object null.
     */
    public ItemElectronic() {
    }

    /**
     * Builds the line from a domain Item. Both item and item.getPrecios() are dereferenced
     * unconditionally, so both must be non-null. quantityDecimals sets the precision of the two
     * GTIN quantities only, and the test below may raise it to 6.
     */
    public ItemElectronic(Item item, int quantityDecimals) {

        // Worked example of the test below: 2.25 gives floor(22.5)/10 = 2.2, leaving 0.05 > 0, so
        // the precision becomes 6; 2.5 gives 2.5 - 2.5 = 0, and the caller's precision is kept.
        double dCant = item.getdCantCodInt();

        // Quantities with more than one decimal place use full precision for the GTIN quantities
        if ((dCant - Math.floor(dCant * 10) / 10) > 0) {
            quantityDecimals = 6;
        }

        // The plain copies from here on replace the "" defaults with whatever the item returns, so
        // any of them can end up null.
        description = item.getdDescProd();
        code = item.getdCodProd();
        unitMeasure = item.getcUnidad();
        // The main quantity is always written at precision 6, whatever quantityDecimals is.
        quantity = Calculations.getUnformattedString(item.getdCantCodInt(), 6);
        // Each date stays "" when the item has none. A new formatter is built on each call, so no
        // SimpleDateFormat is shared between threads.
        if (item.getdFechaFab() != null) {
            // Same fixed pattern as the item's XML dates, whatever the machine's locale.
            factoryDate = new SimpleDateFormat(ConstantsXml.FORMATO_FECHA, Locale.US).format(item.getdFechaFab());
        }
        if (item.getdFechaCad() != null) {
            expirationDate = new SimpleDateFormat(ConstantsXml.FORMATO_FECHA, Locale.US).format(item.getdFechaCad());
        }
        codeCpbsAbbreviation = item.getdCodCPBSabr();
        codeCpbs = item.getdCodCPBScmp();
        // The CPBS unit is the same unit as unitMeasure, copied only when a CPBS code is present;
        // otherwise it stays "" even if the item has a unit.
        if (codeCpbs != null){
            unitMeasureCpbs = item.getcUnidad();
        }
        infoItem = item.getdInfEmFE();
        // Unit price, discounted unit price, item price and total use precision 6; priceCarriage
        // and priceSure use 2.
        unitPrice = Calculations.getUnformattedString(item.getPrecios().getdPrUnit(), 6);
        initPriceDiscount = Calculations.getUnformattedString(item.getPrecios().getdPrUnitDesc(), 6);
        itemPrice = Calculations.getUnformattedString(item.getPrecios().getdPrItem(), 6);
        priceCarriage = Calculations.getUnformattedString(item.getPrecios().getdPrAcarItem(), 2);
        priceSure = Calculations.getUnformattedString(item.getPrecios().getdPrSegItem(), 2);
        totalValue = Calculations.getUnformattedString(item.getPrecios().getdValTotItem(), 6);
        // GTIN codes and quantities come as one group. When getCodigosItemVarios() is null, all
        // four fields stay ""; when it is present, both quantities use quantityDecimals, possibly
        // raised above.
        if(item.getCodigosItemVarios() != null) {
            codeGTIN = item.getCodigosItemVarios().getdGTINCom();
            quantityGTINCom = Calculations.getUnformattedString(item.getCodigosItemVarios().getdCantGTINCom(), quantityDecimals);
            codeGTINInv = item.getCodigosItemVarios().getdGTINInv();
            quantityGTINComInv = Calculations.getUnformattedString(item.getCodigosItemVarios().getdCantComInvent(), quantityDecimals);
        }
        // The ITBMS rate is copied as the item's own string, while its value is formatted at
        // precision 6; both stay "" when the item has no ITBMS group.
        if(item.getItbms() != null) {
            rateTax = item.getItbms().getdTasaITBMS();
            taxValue = Calculations.getUnformattedString(item.getItbms().getdValITBMS(), 6);
        }
        // Unlike the ITBMS rate, the ISC rate is numeric and formatted at precision 4; rate and
        // value stay "" without an ISC group.
        if(item.getIsc() != null) {
            rateIsc = Calculations.getUnformattedString(item.getIsc().getdTasaISC(), 4);
            valueIsc = Calculations.getUnformattedString(item.getIsc().getdValISC(), 6);
        }
    }

    public String getCode() {
        return code;
    }

    public String getCodeCpbs() {
        return codeCpbs;
    }

    public String getCodeCpbsAbbreviation() {
        return codeCpbsAbbreviation;
    }

    public String getCodeGTIN() {
        return codeGTIN;
    }

    public String getCodeGTINInv() {
        return codeGTINInv;
    }

    public String getDescription() {
        return description;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getFactoryDate() {
        return factoryDate;
    }

    public String getInfoItem() {
        return infoItem;
    }

    public String getInitPriceDiscount() {
        return initPriceDiscount;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public List<ItemOTI> getListItemOTI() {
        return listItemOTI;
    }

    public Medicine getMedicine() {
        return medicine;
    }

    public OrderCommercialItem getOrderCommercialItem() {
        return orderCommercialItem;
    }

    public String getPriceCarriage() {
        return priceCarriage;
    }

    public String getPriceSure() {
        return priceSure;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getQuantityGTINCom() {
        return quantityGTINCom;
    }

    public String getQuantityGTINComInv() {
        return quantityGTINComInv;
    }

    public String getRateIsc() {
        return rateIsc;
    }

    public String getRateTax() {
        return rateTax;
    }

    public String getTaxValue() {
        return taxValue;
    }

    public String getTotalValue() {
        return totalValue;
    }

    public String getUnitMeasure() {
        return unitMeasure;
    }

    public String getUnitMeasureCpbs() {
        return unitMeasureCpbs;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getValueIsc() {
        return valueIsc;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    /**
     * Setters overwrite values without any formatting, so a caller setting an amount must supply
     * it already as the string to be emitted.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setCodeCpbs(String codeCpbs) {
        this.codeCpbs = codeCpbs;
    }

    public void setCodeCpbsAbbreviation(String codeCpbsAbbreviation) {
        this.codeCpbsAbbreviation = codeCpbsAbbreviation;
    }

    public void setCodeGTIN(String codeGTIN) {
        this.codeGTIN = codeGTIN;
    }

    public void setCodeGTINInv(String codeGTINInv) {
        this.codeGTINInv = codeGTINInv;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setFactoryDate(String factoryDate) {
        this.factoryDate = factoryDate;
    }

    public void setInfoItem(String infoItem) {
        this.infoItem = infoItem;
    }

    public void setInitPriceDiscount(String initPriceDiscount) {
        this.initPriceDiscount = initPriceDiscount;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setListItemOTI(List<ItemOTI> listItemOTI) {
        this.listItemOTI = listItemOTI;
    }

    public void setMedicine(Medicine medicine) {
        this.medicine = medicine;
    }

    public void setOrderCommercialItem(OrderCommercialItem orderCommercialItem) {
        this.orderCommercialItem = orderCommercialItem;
    }

    public void setPriceCarriage(String priceCarriage) {
        this.priceCarriage = priceCarriage;
    }

    public void setPriceSure(String priceSure) {
        this.priceSure = priceSure;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setQuantityGTINCom(String quantityGTINCom) {
        this.quantityGTINCom = quantityGTINCom;
    }

    public void setQuantityGTINComInv(String quantityGTINComInv) {
        this.quantityGTINComInv = quantityGTINComInv;
    }

    public void setRateIsc(String rateIsc) {
        this.rateIsc = rateIsc;
    }

    public void setRateTax(String rateTax) {
        this.rateTax = rateTax;
    }

    public void setTaxValue(String taxValue) {
        this.taxValue = taxValue;
    }

    public void setTotalValue(String totalValue) {
        this.totalValue = totalValue;
    }

    public void setUnitMeasure(String unitMeasure) {
        this.unitMeasure = unitMeasure;
    }

    public void setUnitMeasureCpbs(String unitMeasureCpbs) {
        this.unitMeasureCpbs = unitMeasureCpbs;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setValueIsc(String valueIsc) {
        this.valueIsc = valueIsc;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }
}
