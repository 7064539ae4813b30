// Stand-in for the payment-terminal SDK (com.pax.poslink): the outcome of one terminal exchange.
package com.pax.poslink;

public class ProcessTransResult {
    public ProcessTransResultCode Code;
    public String Msg;

    public enum ProcessTransResultCode {
        OK, TimeOut, ERROR
    }
}
