/*
 * Forwards exceptions and results to the wrapped CallbackResult, narrowing a success value to
 * ResultStateDocument; null is forwarded as is, and another type throws ClassCastException before
 * the delegate is called.
 */
package callback.adapters;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.domain.models.ResultStateDocument;

public final class ResultStateCallbackForwarder implements CallbackResult {
    public final CallbackResult delegate;

    public ResultStateCallbackForwarder(CallbackResult callbackResult) {
        this.delegate = callbackResult;
    }

    @Override
    public void onException(Throwable e) {
        delegate.onException(e);
    }

    @Override
    public void onSuccess(Object object) {
        final ResultStateDocument cast = (ResultStateDocument) object;
        delegate.onSuccess(cast);
    }
}
