package app.emitter;

import com.dratator.emiterlibrary.data.CallbackResult;

/**
 * Forwards a String result. Any other type fails at the cast.
 */
public final class MessageCallback implements CallbackResult {
    public final CallbackResult callback;

    public MessageCallback(CallbackResult callback) {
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
