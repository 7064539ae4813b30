/*
 * Holds the invoice totals block as a Gson model, where each field's @SerializedName gives its
 * JSON key and @Expose marks it for export. The no-argument constructor serves deserialization.
 * The four-argument constructor fills the model from a domain Totales, the item list and the
 * bonus/discount list. Monetary amounts pass through Calculations.getUnformattedString with one
 * shared decimales value. Payment forms are wrapped one by one in PaymentForm. The retention and
 * payment-term fields are filled only through their setters or by deserialization.
 */
package com.dratator.emiterlibrary.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dratator.emiterlibrary.domain.models.BonusDiscounts;
import com.dratator.emiterlibrary.domain.models.Item;
import com.dratator.emiterlibrary.domain.models.PayForm;
import com.dratator.emiterlibrary.domain.models.Totales;
import com.dratator.emiterlibrary.utils.Calculations;

import java.util.ArrayList;
import java.util.List;

/**
 * Mixes empty-string defaults for scalar totals with null defaults for nested lists and objects.
 * Under Gson's default settings a null field is left out of the JSON, while an empty string is
 * written as a key with an empty value.
 */
public class TotalsSubTotals {

    @SerializedName("totalPrecioNeto")
    @Expose
    private String totalNetPrice = "";
    @SerializedName("totalITBMS")
    @Expose
    private String totalTax = "";
    @SerializedName("totalISC")
    @Expose
    private String totalTaxIsc = "";
    @SerializedName("totalMontoGravado")
    @Expose
    private String totalAmountTaxed = "";
    @SerializedName("totalDescuento")
    @Expose
    private String totalDiscount = "";
    @SerializedName("totalAcarreoCobrado")
    @Expose
    private String totalCarriageCharged = "";
    @SerializedName("valorSeguroCobrado")
    @Expose
    private String totalSureCharged = "";
    @SerializedName("totalFactura")
    @Expose
    private String totalInvoice = "";
    @SerializedName("totalValorRecibido")
    @Expose
    private String totalValueReceive = "";
    @SerializedName("vuelto")
    @Expose
    private String charge = "";
    @SerializedName("tiempoPago")
    @Expose
    private String paymentTime = "";
    @SerializedName("nroItems")
    @Expose
    private String itemsQuantity = "";
    @SerializedName("totalTodosItems")
    @Expose
    private String totalAllItems = "";
    /**
     * The four-argument constructor always replaces this null with a new list, so an object built
     * that way holds an empty list rather than null when there are no discounts.
     */
    @SerializedName("listaDescBonificacion")
    @Expose
    private List<DiscountsBonus> discountsBonusList = null;
    /**
     * Stays null when the source Totales has no payment-form list. It becomes an empty list when
     * that source list is present but empty.
     */
    @SerializedName("listaFormaPago")
    @Expose
    private List<PaymentForm> paymentFormList = null;
    /**
     * The constructor does not touch this field or the two list fields below. They stay null
     * unless a setter or Gson fills them.
     */
    @SerializedName("retencion")
    @Expose
    private Retention retention = null;
    @SerializedName("listaPagoPlazo")
    @Expose
    private List<PaymentTerm> paymentTerm = null;
    /**
     * The field name retencion differs from the retention field above. This one holds TotalOti
     * entries under the key listaTotalOTI.
     */
    @SerializedName("listaTotalOTI")
    @Expose
    private List<TotalOti> retencion = null;

    /**
     * Gson can create the object through this constructor and then set fields from JSON. Keys
     * missing from the JSON keep the initial values declared above.
     */
    public TotalsSubTotals() {
    }

    /**
     * totales and itemList must be non-null, because their methods are called and itemList is
     * iterated without a check. bonusDiscountsList may be null or empty, which simply leaves the
     * discounts list empty.
     */
    public TotalsSubTotals(Totales totales, int decimales, ArrayList<Item> itemList, List<BonusDiscounts> bonusDiscountsList) {

        DiscountsBonus discountsBonus;
        discountsBonusList = new ArrayList<>();

        totalNetPrice = Calculations.getUnformattedString(totales.getdTotNeto(), decimales);
        totalTax = Calculations.getUnformattedString(totales.getdTotITBMS(), decimales);

        // Set to true when at least one item carries an ISC value. It decides whether totalTaxIsc
        // is filled.
        boolean iscExiste = false;

        for (Item item : itemList) {
            // Stops at the first match. For items [no ISC, ISC, no ISC], the loop exits on the
            // second item with the flag set to true.
            if (item.getIsc() != null) {
                iscExiste = true;
                break;
            }
        }

        // Each source entry becomes one DiscountsBonus that copies its description and formats its
        // amount. Two entries yield two list elements in the same order.
        if (!(bonusDiscountsList == null || bonusDiscountsList.isEmpty())){
            for (BonusDiscounts bonusDiscounts : bonusDiscountsList) {
                discountsBonus = new DiscountsBonus();
                discountsBonus.setDiscount(bonusDiscounts.getDescription());
                discountsBonus.setDiscountAmount(Calculations.getUnformattedString(bonusDiscounts.getAmount(), decimales));
                discountsBonusList.add(discountsBonus);
            }
        }

        // When no item has ISC, totalTaxIsc keeps its initial empty string and getdTotISC is never
        // read.
        if(iscExiste) totalTaxIsc = Calculations.getUnformattedString(totales.getdTotISC(), decimales);
        totalAmountTaxed = Calculations.getUnformattedString(totales.getdTotGravado(), decimales);
        totalDiscount = Calculations.getUnformattedString(totales.getdTotDesc(), decimales);
        totalInvoice = Calculations.getUnformattedString(totales.getdVTot(), decimales);
        totalValueReceive = Calculations.getUnformattedString(totales.getdTotRec(), decimales);
        charge = Calculations.getUnformattedString(totales.getdVuelto(), decimales);
        // Copied as-is, without decimal formatting.
        paymentTime = totales.getiPzPag();
        // Converted with String.valueOf rather than the decimal formatter, so decimales does not
        // affect it.
        itemsQuantity = String.valueOf(totales.getdNroItems());
        totalAllItems = Calculations.getUnformattedString(totales.getdVTotItems(), decimales);

        // Builds a new list instead of keeping the source list. Each PayForm is wrapped in a
        // PaymentForm, in the original order.
        if (totales.getFormaPagos() != null) {
            paymentFormList = new ArrayList<>();
            for (PayForm payForm : totales.getFormaPagos()) {
                paymentFormList.add(new PaymentForm(payForm));
            }
        }
    }

    public String getCharge() {
        return charge;
    }

    public List<DiscountsBonus> getDiscountsBonusList() {
        return discountsBonusList;
    }

    public String getItemsQuantity() {
        return itemsQuantity;
    }

    public List<PaymentForm> getPaymentFormList() {
        return paymentFormList;
    }

    public List<PaymentTerm> getPaymentTerm() {
        return paymentTerm;
    }

    /**
     * Reads the same paymentTime field that is serialized under tiempoPago. setPaymentType writes
     * to it as well.
     */
    public String getPaymentType() {
        return paymentTime;
    }

    public List<TotalOti> getRetencion() {
        return retencion;
    }

    public Retention getRetention() {
        return retention;
    }


    public String getTotalAllItems() {
        return totalAllItems;
    }

    public String getTotalAmountTaxed() {
        return totalAmountTaxed;
    }

    /**
     * The constructor never sets this total or totalSureCharged. Both keep their initial value
     * unless a setter or Gson assigns one.
     */
    public String getTotalCarriageCharged() {
        return totalCarriageCharged;
    }

    public String getTotalDiscount() {
        return totalDiscount;
    }

    public String getTotalInvoice() {
        return totalInvoice;
    }

    public String getTotalNetPrice() {
        return totalNetPrice;
    }

    public String getTotalSureCharged() {
        return totalSureCharged;
    }

    public String getTotalTax() {
        return totalTax;
    }

    public String getTotalTaxIsc() {
        return totalTaxIsc;
    }

    public String getTotalValueReceive() {
        return totalValueReceive;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    /**
     * List setters store the reference they receive, so later changes the caller makes to that
     * list appear in this object's JSON.
     */
    public void setDiscountsBonusList(List<DiscountsBonus> discountsBonusList) {
        this.discountsBonusList = discountsBonusList;
    }

    public void setItemsQuantity(String itemsQuantity) {
        this.itemsQuantity = itemsQuantity;
    }

    public void setPaymentFormList(List<PaymentForm> paymentFormList) {
        this.paymentFormList = paymentFormList;
    }

    public void setPaymentTerm(List<PaymentTerm> paymentTerm) {
        this.paymentTerm = paymentTerm;
    }

    public void setPaymentType(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public void setRetencion(List<TotalOti> retencion) {
        this.retencion = retencion;
    }

    public void setRetention(Retention retention) {
        this.retention = retention;
    }

    public void setTotalAllItems(String totalAllItems) {
        this.totalAllItems = totalAllItems;
    }

    public void setTotalAmountTaxed(String totalAmountTaxed) {
        this.totalAmountTaxed = totalAmountTaxed;
    }

    public void setTotalCarriageCharged(String totalCarriageCharged) {
        this.totalCarriageCharged = totalCarriageCharged;
    }

    public void setTotalDiscount(String totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public void setTotalInvoice(String totalInvoice) {
        this.totalInvoice = totalInvoice;
    }

    public void setTotalNetPrice(String totalNetPrice) {
        this.totalNetPrice = totalNetPrice;
    }

    public void setTotalSureCharged(String totalSureCharged) {
        this.totalSureCharged = totalSureCharged;
    }

    public void setTotalTax(String totalTax) {
        this.totalTax = totalTax;
    }

    public void setTotalTaxIsc(String totalTaxIsc) {
        this.totalTaxIsc = totalTaxIsc;
    }

    public void setTotalValueReceive(String totalValueReceive) {
        this.totalValueReceive = totalValueReceive;
    }
}
