/*
 * Checks a token response and, when its code parses to 200, stores the whole TokenDTO as encrypted
 * JSON under the token file name in the settings folder and passes the same DTO to the wrapped
 * callback. Null, empty or other codes go to CallbackHelper.fail. Transport errors arrive through
 * onError wrapped in a TranslatedException, and a result that is not a TokenDTO is ignored.
 */
package sdk.auth;

import android.text.TextUtils;

import app.callback.CallbackHelper;
import app.http.ResultCallback;

import com.google.gson.Gson;
import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.response.TokenDTO;
import com.dratator.emiterlibrary.domain.models.ConstantsXml;
import com.dratator.emiterlibrary.domain.repository.user.UserRepositoryImpl;
import exceptions.TranslatedException;

/**
 * Callback especializado para manejar la obtención del token,
 * almacenarlo cifrado y notificar a través del {@link CallbackResult}.
 */
public final class TokenCallback implements ResultCallback {
    public final UserRepositoryImpl repository;
    public final CallbackResult callback;

    public TokenCallback(UserRepositoryImpl repository, CallbackResult callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        if (result instanceof TokenDTO) {
            TokenDTO response = (TokenDTO) result;
            // The server message is used when present. The fixed text is used only when that
            // message is missing or empty.
            String errMsg = TextUtils.isEmpty(response.getMessage()) ? "Error al consultar el token" : response.getMessage();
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
            // The full response, including code and message, is serialized, not just the token
            // string.
            String json = new Gson().toJson(response);
            repository.preferenceManager.fileWriter.write(repository.crypto.encrypt(json), ConstantsXml.TOKEN, ConstantsXml.EXT_TXT,
                    repository.settings);
            // The callback gets the DTO object itself, so a receiver must cast it to TokenDTO to
            // read the token.
            callback.onSuccess(response);
        }
    }

    @Override
    public void onError(String err) {
        Exception exception = new Exception(err);
        callback.onException(new TranslatedException(exception));
    }
}
