/*
 * Passes a successful result to the wrapped callback as a Ruc, so any other non-null payload type
 * throws ClassCastException, while exceptions are forwarded unchanged.
 */
package app.license;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.domain.models.Ruc;

public final class RucCallback implements CallbackResult {
    public final CallbackResult callback;

    public RucCallback(CallbackResult callback) {
        this.callback = callback;
    }

    public void onSuccess(Object obj) {
        this.callback.onSuccess((Ruc) obj);
    }

    public void onException(Throwable e) {
        this.callback.onException(e);
    }
}
