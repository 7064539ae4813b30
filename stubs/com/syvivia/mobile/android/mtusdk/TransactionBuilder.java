// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): builds transaction settings.
package com.syvivia.mobile.android.mtusdk;

import java.util.ArrayList;
import java.util.List;

public class TransactionBuilder {
    /** The enabled payment methods, in the order of the arguments. */
    public static List<PaymentMethod> GetPaymentMethods(boolean msr, boolean contact, boolean contactless, boolean manualEntry) {
        List<PaymentMethod> methods = new ArrayList<>();
        if (msr) methods.add(PaymentMethod.MSR);
        if (contact) methods.add(PaymentMethod.Contact);
        if (contactless) methods.add(PaymentMethod.Contactless);
        if (manualEntry) methods.add(PaymentMethod.ManualEntry);
        return methods;
    }
}
