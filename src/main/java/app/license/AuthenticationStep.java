/*
 * Second link of the authentication chain. When the RUC lookup started by AuthenticationRequester
 * succeeds, it requests the license folio with the same token and then hands off to
 * RucValidationStarter. Any failure goes to the requester's outer callback.
 */
package app.license;

import com.dratator.emiterlibrary.data.CallbackResult;

public final class AuthenticationStep implements CallbackResult {
    public final AuthenticationRequester owner;
    public final String token;
    public final String encodedKey;

    public AuthenticationStep(AuthenticationRequester owner, String token, String encodedKey) {
        this.owner = owner;
        this.token = token;
        this.encodedKey = encodedKey;
    }

    @Override
    public void onSuccess(Object o) {
        // The RUC result itself is ignored, and only its success triggers the folio request.
        this.owner.useCase.licenseFolio
                .invoke(this.token, new RucValidationStarter(this));
    }

    public void onException(Throwable th) {
        this.owner.callback.onException(th);
    }
}
