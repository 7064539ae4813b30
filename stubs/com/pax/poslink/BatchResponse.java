// Stand-in for the payment-terminal SDK (com.pax.poslink): what the terminal answers to a batch request.
package com.pax.poslink;

public class BatchResponse {
    public String AuthCode = "";
    public String BatchNum = "";
    public String CreditAmount = "";
    public String CreditCount = "";
    public String DebitAmount = "";
    public String DebitCount = "";
    public String HostCode = "";
    public String HostTraceNum = "";
    public String ResultCode = "";
    public String ResultTxt = "";
    public String Timestamp = "";
}
