/*
 * Maps one domain PayForm to a Gson model with three string fields. The PayForm constructor copies
 * the payment-form code and its description as given, and formats the amount through
 * Calculations.getUnformattedString at precision 2. The no-arg constructor leaves all three fields
 * as "".
 */
package com.dratator.emiterlibrary.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dratator.emiterlibrary.domain.models.PayForm;
import com.dratator.emiterlibrary.utils.Calculations;

public class PaymentForm {
    @Expose
    @SerializedName("formaPagoFact")
    private String formPayment = "";
    @Expose
    @SerializedName("descFormaPago")
    private String discountPayForm = "";
    @Expose
    @SerializedName("valorCuotaPagada")
    private String quoteValuePay = "";

    public PaymentForm() {
    }

    /**
     * payForm must be non-null. The two copied strings become null if its getters return null,
     * replacing the "" defaults.
     */
    public PaymentForm(PayForm payForm) {
        formPayment = payForm.getiFormaPago();
        discountPayForm = payForm.getdFormaPagoDesc();
        quoteValuePay = Calculations.getUnformattedString(payForm.getdVlrCuota(), 2);
    }

    public String getDiscountPayForm() {
        return discountPayForm;
    }

    public String getFormPayment() {
        return formPayment;
    }

    public String getQuoteValuePay() {
        return quoteValuePay;
    }

    public void setDiscountPayForm(String discountPayForm) {
        this.discountPayForm = discountPayForm;
    }

    public void setFormPayment(String formPayment) {
        this.formPayment = formPayment;
    }

    public void setQuoteValuePay(String quoteValuePay) {
        this.quoteValuePay = quoteValuePay;
    }
}
