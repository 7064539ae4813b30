/*
 * Forwards a Boolean success result and any exception to a BooleanCallbackForwarder, which the
 * constructor requires even though the field is typed as CallbackResult.
 */
package app.license;

import com.dratator.emiterlibrary.data.CallbackResult;

import callback.adapters.BooleanCallbackForwarder;

public final class ValidityCallback implements CallbackResult {
    public final CallbackResult callback;

    public ValidityCallback(BooleanCallbackForwarder callback) {
        this.callback = callback;
    }

    public void onSuccess(Object obj) {
        this.callback.onSuccess((Boolean) obj);
    }

    public void onException(Throwable e) {
        this.callback.onException(e);
    }
}
