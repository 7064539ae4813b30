// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): reads a transaction status such as "card_detected,Card Detected,...".
package com.syvivia.mobile.android.mtusdk;

public class TransactionStatusBuilder {
    public static TransactionStatus GetStatusCode(String value) {
        // "card_detected" becomes carddetected, which matches CardDetected; an unknown code gives
        // null.
        String code = value == null ? "" : value.split(",")[0].replace("_", "");
        for (TransactionStatus status : TransactionStatus.values()) {
            if (status.name().equalsIgnoreCase(code)) {
                return status;
            }
        }
        return null;
    }
}
