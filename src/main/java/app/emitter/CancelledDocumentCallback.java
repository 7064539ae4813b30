/*
 * Adapts a cancelled-document result: the success value is cast to ResponseCancelledDocument,
 * serialized to a JSON string with Gson and forwarded to the wrapped callback, while exceptions
 * pass through unchanged.
 */
package app.emitter;

import com.google.gson.Gson;
import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.response.ResponseCancelledDocument;

public final class CancelledDocumentCallback implements CallbackResult {
    public final CallbackResult callback;

    public CancelledDocumentCallback(CallbackResult callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object object) {
        // A result of any other type throws ClassCastException here, which leaves onSuccess
        // instead of reaching onException.
        ResponseCancelledDocument resp = (ResponseCancelledDocument) object;
        Gson gson = new Gson();
        String json = gson.toJson(resp);
        this.callback.onSuccess(json);
    }

    @Override
    public final void onException(Throwable e) {
        this.callback.onException(e);
    }
}
