/*
 * Forwards a successful result to the wrapped callback after casting it to LicenseFolio, so a
 * payload of another type fails here, while exceptions pass straight through.
 */
package app.license;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.domain.models.LicenseFolio;

public final class LicenseFolioCallback implements CallbackResult {
    public final CallbackResult callback;

    public LicenseFolioCallback(CallbackResult callback) {
        this.callback = callback;
    }

    public void onSuccess(Object obj) {
        this.callback.onSuccess((LicenseFolio) obj);
    }

    public void onException(Throwable e) {
        this.callback.onException(e);
    }
}
