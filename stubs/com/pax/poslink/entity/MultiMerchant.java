// Stand-in for the payment-terminal SDK (com.pax.poslink): the merchant a transaction was made for.
package com.pax.poslink.entity;

public class MultiMerchant {
    public String Id = "";
    public String Name = "";
}
