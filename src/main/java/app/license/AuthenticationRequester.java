package app.license;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.domain.models.Authentication;
import com.dratator.emiterlibrary.domain.useCases.user.GetUserAuthentication;
import com.dratator.emiterlibrary.utils.UtilsConverter;

/**
 * With the received token, looks up the RUC, then the license folio, and finally
 * checks that the RUC may emit with the SDK before returning the encoded token.
 */
public final class AuthenticationRequester implements CallbackResult {
    public final GetUserAuthentication useCase;
    public final Authentication authentication;
    public final CallbackResult callback;

    /**
     * callback receives either the encoded token or an exception from any step of the chain.
     */
    public AuthenticationRequester(
            GetUserAuthentication useCase,
            Authentication authentication,
            CallbackResult callback) {
        this.useCase = useCase;
        this.authentication = authentication;
        this.callback = callback;
    }

    /**
     * Receives the raw token from authentication. The encoded form is computed now but delivered
     * only if RUC validation passes. The later requests use the raw token.
     */
    public void onSuccess(Object obj) {
        String token = (String) obj;
        String encodedKey = UtilsConverter.encode(token);
        this.useCase.ruc.invoke(
                token,
                this.authentication.getTypeRuc(),
                this.authentication.getRuc(),
                new AuthenticationStep(this, token, encodedKey));
    }

    public void onException(Throwable th) {
        this.callback.onException(th);
    }
}
