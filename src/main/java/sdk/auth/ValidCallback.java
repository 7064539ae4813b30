/*
 * Checks a RUC validation response and passes it unchanged to the wrapped callback when its code
 * parses to 200. Null, empty or other codes go to CallbackHelper.fail with the server message or a
 * fixed text. Transport errors are wrapped in a TranslatedException, and a result that is not a
 * ResponseValid is ignored.
 */
package sdk.auth;

import android.text.TextUtils;

import app.callback.CallbackHelper;
import app.http.ResultCallback;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.response.ResponseValid;
import exceptions.TranslatedException;

/**
 * Callback que valida si el RUC fue verificado correctamente mediante la API.
 * <p>
 * Notifica errores si la respuesta indica fallo.
 */
public final class ValidCallback implements ResultCallback {
    public final CallbackResult callback;

    public ValidCallback(CallbackResult callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        if (result instanceof ResponseValid) {
            ResponseValid response = (ResponseValid) result;
            String errMsg = TextUtils.isEmpty(response.getMessage()) ? "Error no esta retornando si el ruc es valido" : response.getMessage();
            Exception exception = new Exception(errMsg);
            if (response.getCode() == null) {
                CallbackHelper.fail(exception, callback);
                return;
            }
            if (response.getCode().isEmpty()) {
                CallbackHelper.fail(exception, callback);
                return;
            }
            int code = Integer.parseInt(response.getCode());
            if (code != 200) {
                CallbackHelper.fail(exception, callback);
                return;
            }
            // Only the status code is checked here; the state flag inside the response is left for
            // the receiver to read.
            callback.onSuccess(response);
        }
    }

    @Override
    public void onError(String err) {
        Exception exception = new Exception(err);
        callback.onException(new TranslatedException(exception));
    }
}
