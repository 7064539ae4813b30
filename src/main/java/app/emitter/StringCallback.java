/*
 * Casts the success result to String and forwards it, with any exception, to the wrapped callback;
 * a non-String result fails the cast with ClassCastException.
 */
package app.emitter;

import com.dratator.emiterlibrary.data.CallbackResult;

public final class StringCallback implements CallbackResult {
    public final CallbackResult callback;

    public StringCallback(CallbackResult callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object object) {
        String code = (String)object;
        this.callback.onSuccess(code);
    }

    @Override
    public final void onException(Throwable e) {
        this.callback.onException(e);
    }
}
