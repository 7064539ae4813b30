// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): a request for the card number.
package com.syvivia.mobile.android.mtusdk;

import java.util.List;

public class PANRequest {
    private final byte timeout;
    private final List<PaymentMethod> paymentMethods;

    public PANRequest(byte timeout, List<PaymentMethod> paymentMethods) {
        this.timeout = timeout;
        this.paymentMethods = paymentMethods;
    }
}
