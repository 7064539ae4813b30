// Stand-in for the payment-terminal SDK (com.pax.poslink): an exchange over a link to a terminal
// that does not exist here; it always fails.
package com.pax.poslink;

public abstract class NoTerminalProcess extends ProcessBase {
    @Override
    public ProcessTransResult process() {
        ProcessTransResult result = new ProcessTransResult();
        result.Code = ProcessTransResult.ProcessTransResultCode.ERROR;
        result.Msg = "No terminal on this connection";
        return result;
    }
}
