// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): a transaction for a reader.
package com.syvivia.mobile.android.mtusdk;

import java.util.ArrayList;
import java.util.List;

public class Transaction implements ITransaction {
    private byte timeout;
    private List<PaymentMethod> paymentMethods = new ArrayList<>();
    private String amount = "";
    private String cashBack = "";
    private boolean emvOnly;
    private boolean quickChip;
    private int transactionType;
    private byte[] currencyCode;
    private boolean displayAmountForQuickChip;
    private boolean preventMSRSignatureForCardWithICC;

    public Transaction() {
    }

    public Transaction(byte timeout, List<PaymentMethod> paymentMethods, String amount, String cashBack,
                       boolean emvOnly, boolean quickChip, int transactionType) {
        this.timeout = timeout;
        this.paymentMethods = paymentMethods;
        this.amount = amount;
        this.cashBack = cashBack;
        this.emvOnly = emvOnly;
        this.quickChip = quickChip;
        this.transactionType = transactionType;
    }

    public void setCurrencyCode(byte[] currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setDisplayAmountForQuickChip(boolean displayAmountForQuickChip) {
        this.displayAmountForQuickChip = displayAmountForQuickChip;
    }

    public void setQuickChip(boolean quickChip) {
        this.quickChip = quickChip;
    }

    public void setPaymentMethods(List<PaymentMethod> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public void setPreventMSRSignatureForCardWithICC(boolean prevent) {
        this.preventMSRSignatureForCardWithICC = prevent;
    }

    public List<PaymentMethod> PaymentMethods() {
        return paymentMethods;
    }

    public String Amount() {
        return amount;
    }

    public byte Timeout() {
        return timeout;
    }

    public int TransactionType() {
        return transactionType;
    }
}
