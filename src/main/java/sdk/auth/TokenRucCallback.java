package sdk.auth;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.request.RucRequest;
import com.dratator.emiterlibrary.data.response.TokenDTO;
import com.dratator.emiterlibrary.domain.models.Authentication;
import com.dratator.emiterlibrary.domain.repository.user.UserRepositoryImpl;
import com.dratator.emiterlibrary.utils.UtilsConverter;

/**
 * Callback que obtiene información del RUC una vez que se obtuvo el token necesario.
 * <p>
 * Este callback se encarga de construir el header Authorization y realizar
 * la solicitud de información de RUC con los datos del {@link Authentication}.
 */
public final class TokenRucCallback implements CallbackResult {
    public final UserRepositoryImpl repository;
    public final Authentication authentication;
    public final CallbackResult callback;

    /**
     * This is the last callback of the chain. It receives the encoded token once the RUC has been
     * validated.
     */
    public TokenRucCallback(UserRepositoryImpl repository, Authentication authentication, UnlimitedLicenseCallback callback) {
        this.repository = repository;
        this.authentication = authentication;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object t) {
        TokenDTO tokenResponse = (TokenDTO) t;
        String ruc = authentication.getRuc();
        String typeRuc = authentication.getTypeRuc();
        String token = tokenResponse.getToken();
        String encodedToken = UtilsConverter.encode(token);
        // The raw token goes in the Authorization header, and the encoded token is carried along
        // for the final success. This is attempt 1, using the RUC type from the authentication.
        // RucInfoCallback may retry with type "1".
        repository.getRuc("Bearer " + token, new RucRequest(typeRuc, ruc),
                new RucInfoCallback(repository, token, callback, encodedToken, 1, tokenResponse, ruc));
    }

    @Override
    public void onException(Throwable throwable) {
        callback.onException(throwable);
    }
}
