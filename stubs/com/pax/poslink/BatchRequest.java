// Stand-in for the payment-terminal SDK (com.pax.poslink): a batch request for the terminal.
package com.pax.poslink;

public class BatchRequest {
    public static final int BATCHCLOSE = 1;

    public int TransType;
    public String ECRRefNum;
    public String RefNum;

    /** The number of a batch transaction type by its name; 0 for an unknown name. */
    public int ParseTransType(String name) {
        return "BATCHCLOSE".equals(name) ? BATCHCLOSE : 0;
    }
}
