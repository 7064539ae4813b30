/*
 * Forwards an Integer result and any exception to an IntegerCallbackForwarder, which the
 * constructor requires even though it is kept through the plain CallbackResult interface.
 */
package app.emitter;

import com.dratator.emiterlibrary.data.CallbackResult;
import callback.adapters.IntegerCallbackForwarder;

public final class IntegerCallback implements CallbackResult {
    public final CallbackResult callback;

    public IntegerCallback(IntegerCallbackForwarder callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object object) {
        // A null result casts to null and is forwarded as is.
        Integer code = (Integer)object;
        this.callback.onSuccess(code);
    }

    @Override
    public final void onException(Throwable e) {
        this.callback.onException(e);
    }
}
