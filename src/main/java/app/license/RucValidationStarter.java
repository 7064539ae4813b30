/*
 * Third link of the authentication chain. After the license folio arrives, it asks the repository
 * whether the RUC is valid, sending the token as a Bearer value. The boolean answer is then routed
 * on to RucValidationCallback.
 */
package app.license;

import com.dratator.emiterlibrary.data.CallbackResult;

public final class RucValidationStarter implements CallbackResult {
    public final AuthenticationStep parent;

    public RucValidationStarter(AuthenticationStep parent) {
        this.parent = parent;
    }

    public void onSuccess(Object obj) {
        // The folio result is not used, and only success starts the check.
        this.parent.owner.useCase.rucValid.repository
                .getRucValid("Bearer " + this.parent.token,
                        new ValidStateCallback(
                                new RucValidationCallback(this)));
    }

    public void onException(Throwable th) {
        this.parent.owner.callback.onException(th);
    }
}
