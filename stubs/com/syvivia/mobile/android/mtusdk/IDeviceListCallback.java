// Stand-in for the card-reader SDK (com.syvivia.mobile.android.mtusdk): receives the readers found.
package com.syvivia.mobile.android.mtusdk;

import java.util.List;

public interface IDeviceListCallback {
    void onDeviceListReady(List<IDevice> devices);
}
