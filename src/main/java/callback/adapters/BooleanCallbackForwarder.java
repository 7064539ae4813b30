/*
 * Relays both outcomes of a call to the wrapped CallbackResult unchanged, except that a success
 * value is first cast to Boolean.
 */
package callback.adapters;

import com.dratator.emiterlibrary.data.CallbackResult;

public final class BooleanCallbackForwarder implements CallbackResult {
    public final CallbackResult delegate;

    public BooleanCallbackForwarder(CallbackResult callbackResult) {
        this.delegate = callbackResult;
    }

    @Override
    public void onException(Throwable e) {
        delegate.onException(e);
    }

    @Override
    public void onSuccess(Object object) {
        // A null value passes the cast; a value of another type throws ClassCastException before
        // the delegate is reached.
        final Boolean cast = (Boolean) object;
        delegate.onSuccess(cast);
    }
}
