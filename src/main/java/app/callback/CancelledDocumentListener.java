/*
 * Turns the HTTP result of a document cancellation into a CallbackResult outcome. A
 * ResponseCancelledDocument whose code string parses to 200 is passed to onSuccess unchanged. A
 * null, empty or other code becomes a failure carrying the service message or a fixed fallback
 * text. Any other result object is ignored and no callback fires, while transport errors in
 * onError are wrapped the same way.
 */
package app.callback;

import android.text.TextUtils;

import app.http.ResultCallback;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.response.ResponseCancelledDocument;

import exceptions.TranslatedException;

public final class CancelledDocumentListener implements ResultCallback {

    public final CallbackResult callback;

    public CancelledDocumentListener(
            CallbackResult callback
    ) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof ResponseCancelledDocument) {
            ResponseCancelledDocument documentCancelledResponse = (ResponseCancelledDocument) object;
            // The fallback text is used when the message is null or empty, so the failure always
            // carries some text.
            String message = TextUtils.isEmpty(documentCancelledResponse.getMessage()) ? "Ocurrio una excepción y el servicio no retorno información" : documentCancelledResponse.getMessage();
            Exception e = new Exception(message);
            if (documentCancelledResponse.getCode() == null) {
                CallbackHelper.fail(e, callback);

            } else if (documentCancelledResponse.getCode().isEmpty()) {
                CallbackHelper.fail(e, callback);
            } else if (Integer.parseInt(documentCancelledResponse.getCode()) != 200) {
                CallbackHelper.fail(e, callback);
            } else {
                callback.onSuccess(documentCancelledResponse);
            }
        }
    }

    @Override
    public void onError(String error) {
        callback.onException(new TranslatedException(new Exception(error)));
    }
}
