/*
 * Checks a RUC lookup response and, when its code parses to 200, hands a Ruc built from its data
 * to the wrapped callback without storing anything. Null, empty or other codes go to
 * CallbackHelper.fail. A result of any other type and transport errors are both wrapped in a
 * TranslatedException.
 */
package sdk.auth;

import android.text.TextUtils;

import app.http.ResultCallback;
import app.callback.CallbackHelper;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.response.ResponseRuc;
import com.dratator.emiterlibrary.domain.models.Ruc;
import exceptions.TranslatedException;

/**
 * Callback que procesa el resultado de una solicitud de información de RUC.
 * <p>
 * Extrae los datos relevantes del response y los convierte a una instancia de {@link Ruc}.
 * Maneja errores y notifica a través de {@link CallbackResult}.
 */
public final class RucResultCallback implements ResultCallback {
    public final CallbackResult callback;

    public RucResultCallback(CallbackResult callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        if (result instanceof ResponseRuc) {
            ResponseRuc response = (ResponseRuc) result;
            // This is the same fallback as in RucCallback, with the test written the other way
            // round: a present message wins, and a null or empty one gives the fixed text.
            String errMsg = !TextUtils.isEmpty(response.getMessage()) ? response.getMessage() : "Error al consultar el ruc";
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
            Ruc ruc = new Ruc();
            ruc.setRucDTOToRuc(response.getInfoRuc());
            callback.onSuccess(ruc);
        } else {
            Exception exception = new Exception("Error al consultar el ruc");
            callback.onException(new TranslatedException(exception));
        }
    }

    @Override
    public void onError(String err){
        Exception exception = new Exception(err);
        callback.onException(new TranslatedException(exception));
    }
}
