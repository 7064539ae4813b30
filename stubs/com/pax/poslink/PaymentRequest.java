// Stand-in for the payment-terminal SDK (com.pax.poslink): a payment request for the terminal; amounts are cents as text.
package com.pax.poslink;

public class PaymentRequest {
    public int TenderType;
    public int TransType;
    public String ECRRefNum;
    public String InvNum;
    public String Amount;
    public String TipAmt;
    public String OrigRefNum;
    public String OrigECRRefNum;
}
