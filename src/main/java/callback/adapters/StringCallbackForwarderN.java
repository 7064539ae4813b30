package callback.adapters;

import com.dratator.emiterlibrary.data.CallbackResult;

public final class StringCallbackForwarderN implements CallbackResult {
    public final CallbackResult delegate;

    public StringCallbackForwarderN(CallbackResult callbackResult) {
        this.delegate = callbackResult;
    }

    @Override
    public void onException(Throwable e) {
        delegate.onException(e);
    }

    @Override
    public void onSuccess(Object object) {
        // A result that is not a String throws ClassCastException here and never reaches the
        // delegate; null passes through.
        final String cast = (String) object;
        delegate.onSuccess(cast);
    }
}
