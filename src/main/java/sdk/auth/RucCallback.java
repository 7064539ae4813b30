/*
 * Checks a RUC lookup response, converts its data into a Ruc, stores that Ruc as encrypted JSON
 * under the emitter-info file name in the settings folder, and returns it to the wrapped callback.
 * Only a code that parses to 200 reaches the conversion. Null, empty or other codes go to
 * CallbackHelper.fail, and a result of another type is ignored.
 */
package sdk.auth;

import android.text.TextUtils;

import app.callback.CallbackHelper;
import app.http.ResultCallback;

import com.google.gson.Gson;
import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.response.ResponseRuc;
import com.dratator.emiterlibrary.domain.models.ConstantsXml;
import com.dratator.emiterlibrary.domain.models.Ruc;
import com.dratator.emiterlibrary.domain.repository.user.UserRepositoryImpl;
import exceptions.TranslatedException;

/**
 * Manejador de respuestas de la API de consulta de RUC (Registro Único del Contribuyente).
 * <p>
 * Procesa respuestas exitosas y errores, y transforma los
 * datos en objetos utilizables ({@link Ruc}). Persiste la información cifrada en el almacenamiento local
 * y notifica mediante {@link CallbackResult}.
 */
public final class RucCallback implements ResultCallback {
    public final UserRepositoryImpl repository;
    public final CallbackResult callback;

    public RucCallback(UserRepositoryImpl repository, CallbackResult callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        if (result instanceof ResponseRuc) {
            ResponseRuc response = (ResponseRuc) result;
            // TextUtils.isEmpty treats null and empty messages alike, so either one falls back to
            // the fixed text.
            String errMsg = TextUtils.isEmpty(response.getMessage()) ? "Error al consultar el ruc" : response.getMessage();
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
            // The Ruc is serialized after conversion, so the stored JSON has the Ruc fields and
            // not the raw response.
            String json = new Gson().toJson(ruc);
            repository.preferenceManager.fileWriter.write(repository.crypto.encrypt(json), ConstantsXml.INFO_EMIT, ConstantsXml.EXT_TXT,
                    repository.settings);
            callback.onSuccess(ruc);
        }
    }

    @Override
    public void onError(String err){
        // Error text is wrapped in a TranslatedException, and nothing is written to storage.
        Exception exception = new Exception(err);
        callback.onException(new TranslatedException(exception));
    }
}
