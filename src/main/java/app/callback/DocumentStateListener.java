/*
 * Turns the HTTP result of a document state query into a CallbackResult outcome. A
 * ResponseStateDocument is forwarded to onSuccess only when its code string parses to 200.
 * Otherwise a TranslatedException with the service message, or a fixed fallback when that is
 * empty, goes to onException.
 */
package app.callback;

import android.text.TextUtils;

import app.http.ResultCallback;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.response.ResponseStateDocument;

import exceptions.TranslatedException;

public final class DocumentStateListener implements ResultCallback {

    public final CallbackResult callback;

    public DocumentStateListener(
            CallbackResult callback
    ) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        // Result objects of any other type are dropped without calling the callback, so the caller
        // gets no answer for them.
        if (object instanceof ResponseStateDocument) {
            ResponseStateDocument state = (ResponseStateDocument) object;
            String message = TextUtils.isEmpty(state.getMessage()) ? "Ocurrio una excepción y el servicio no retorno el estado del documento" : state.getMessage();
            Exception e = new Exception(message);
            if (state.getCode() == null) {
                CallbackHelper.fail(e, callback);

            } else if (state.getCode().isEmpty()) {
                CallbackHelper.fail(e, callback);
            } else if (Integer.parseInt(state.getCode()) != 200) {
                CallbackHelper.fail(e, callback);
            } else {
                callback.onSuccess(state);
            }
        }
    }

    @Override
    public void onError(String error) {
        callback.onException(new TranslatedException(new Exception(error)));
    }
}
