/*
 * Forwards a successful Ruc result and any exception to a RucCallbackForwarder, which the
 * constructor requires even though the field is a plain CallbackResult.
 */
package app.license;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.domain.models.Ruc;

import callback.adapters.RucCallbackForwarder;

public final class RucForwardCallback implements CallbackResult {
    public final CallbackResult callback;

    public RucForwardCallback(RucCallbackForwarder callback) {
        this.callback = callback;
    }

    public void onSuccess(Object obj) {
        this.callback.onSuccess((Ruc) obj);
    }

    public void onException(Throwable e) {
        this.callback.onException(e);
    }
}
