// Stand-in for the payment-terminal SDK (com.pax.poslink): the outcome of a printer job.
package com.pax.poslink.peripheries;

public class ProcessResult {
    private final String message;

    public ProcessResult(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
