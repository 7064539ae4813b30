// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): what a reader can do.
package com.syvivia.mobile.android.mtusdk;

import java.util.List;

public interface IDeviceCapabilities {
    List<PaymentMethod> PaymentMethods();
}
