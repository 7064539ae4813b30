/*
 * Middle step of the token-to-license chain: on a RUC result it stores the encrypted check digit
 * and requests the license folio with a LicenseFolioCallback, which later reads token,
 * encodedToken and callback from this object. TokenRucCallback builds the first instance with
 * attempt 1. If that one fails, it retries once with RUC type "1" and attempt 2, and a failure on
 * attempt 2 goes to the original callback.
 */
package sdk.auth;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.request.RucRequest;
import com.dratator.emiterlibrary.data.response.TokenDTO;
import com.dratator.emiterlibrary.domain.models.ConstantsXml;
import com.dratator.emiterlibrary.domain.models.Ruc;
import com.dratator.emiterlibrary.domain.repository.user.UserRepositoryImpl;
import com.dratator.emiterlibrary.utils.UtilsConverter;

/**
 * Callback que procesa la respuesta del RUC para:
 * <ul>
 *   <li>Guardar cifrado el dígito verificador (DV) del RUC.</li>
 *   <li>Solicitar información de licencia folio.</li>
 * </ul>
 * Si la primera consulta falla, se reintenta una vez con el tipo de RUC "1".
 */
public final class RucInfoCallback implements CallbackResult {
    public final UserRepositoryImpl repository;
    public final String token;
    public final CallbackResult callback;
    public final String encodedToken;
    /**
     * Only the value 1 allows a retry; any other value forwards the failure.
     */
    public final int attempt;
    public final TokenDTO tokenDto;
    public final String ruc;

    public RucInfoCallback(UserRepositoryImpl repository, String token, CallbackResult callback, String encodedToken, int attempt, TokenDTO tokenDto, String ruc) {
        this.repository = repository;
        this.token = token;
        this.callback = callback;
        this.encodedToken = encodedToken;
        this.attempt = attempt;
        this.tokenDto = tokenDto;
        this.ruc = ruc;
    }

    @Override
    public void onSuccess(Object t) {
        Ruc ruc = (Ruc) t;
        repository.preferenceManager.fileWriter.write(repository.crypto.encrypt(ruc.getDv()), ConstantsXml.UNLIMITED_LICENSE_DV, ConstantsXml.EXT_TXT,
                repository.settings);
        repository.getLicenseFolio("Bearer " + token, new LicenseFolioCallback(this));
    }

    @Override
    public void onException(Throwable throwable) {
        if (attempt == 1) {
            // The retry reads the token from tokenDto again and rebuilds the encoded form, so
            // RucValidCallback can pass it on later.
            String newToken = tokenDto.getToken();
            String newEncodedToken = UtilsConverter.encode(newToken);
            repository.getRuc("Bearer " + newToken, new RucRequest("1", ruc),
                    new RucInfoCallback(repository, newToken, callback, newEncodedToken, 2, tokenDto, ruc));
        } else {
            callback.onException(throwable);
        }
    }
}
