/*
 * Relays onException and onSuccess to the wrapped CallbackResult, requiring a success value to be
 * a Ruc or null; anything else throws ClassCastException inside onSuccess.
 */
package callback.adapters;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.domain.models.Ruc;

public final class RucCallbackForwarder implements CallbackResult {
    public final CallbackResult delegate;

    public RucCallbackForwarder(CallbackResult callbackResult) {
        this.delegate = callbackResult;
    }

    @Override
    public void onException(Throwable e) {
        delegate.onException(e);
    }

    @Override
    public void onSuccess(Object object) {
        final Ruc cast = (Ruc) object;
        delegate.onSuccess(cast);
    }
}
