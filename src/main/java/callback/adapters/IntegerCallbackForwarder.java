/*
 * Forwards failures and results to the wrapped CallbackResult, checking on the way that a success
 * value is an Integer or null.
 */
package callback.adapters;

import com.dratator.emiterlibrary.data.CallbackResult;

public final class IntegerCallbackForwarder implements CallbackResult {
    public final CallbackResult delegate;

    public IntegerCallbackForwarder(CallbackResult callbackResult) {
        this.delegate = callbackResult;
    }

    @Override
    public void onException(Throwable e) {
        delegate.onException(e);
    }

    @Override
    public void onSuccess(Object object) {
        // Any other type throws ClassCastException out of onSuccess, so the delegate is not
        // called.
        final Integer cast = (Integer) object;
        delegate.onSuccess(cast);
    }
}
