package sdk.auth;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.domain.models.ConstantsXml;
import com.dratator.emiterlibrary.domain.repository.user.UserRepositoryImpl;

/**
 * Callback final del flujo de licencia ilimitada.
 *
 * <ul>
 *   <li>Persiste el token recibido en el constructor como {@link ConstantsXml#UNLIMITED_LICENSE}.</li>
 *   <li>Llama a {@link CallbackResult#onSuccess(Object)} con el resultado recibido.</li>
 * </ul>
 */
public final class UnlimitedLicenseCallback implements CallbackResult {
    public final UserRepositoryImpl repository;
    public final String token;
    public final CallbackResult callback;

    public UnlimitedLicenseCallback(UserRepositoryImpl repository, String token, CallbackResult callback) {
        this.repository = repository;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object t) {
        // The result must be a String, otherwise the cast throws before anything is saved.
        String result = (String) t;
        // This saves the token given at construction, not the result. It saves before notifying
        // the caller, so the token is stored by the time onSuccess runs.
        repository.preferenceManager.fileWriter.write(token, ConstantsXml.UNLIMITED_LICENSE, ConstantsXml.EXT_TXT,
                repository.settings);
        callback.onSuccess(result);
    }

    @Override
    public void onException(Throwable throwable) {
        callback.onException(throwable);
    }
}
