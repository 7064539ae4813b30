/*
 * Final link of the authentication chain, which turns the RUC-validity flag into the outcome
 * delivered to the requester's outer callback.
 */
package app.license;

import com.dratator.emiterlibrary.data.CallbackResult;

public final class RucValidationCallback implements CallbackResult {
    public final RucValidationStarter parent;

    public RucValidationCallback(RucValidationStarter parent) {
        this.parent = parent;
    }

    public void onSuccess(Object obj) {
        // A true flag delivers the encoded token computed at the start of the chain, and false
        // reports a Throwable instead, so an invalid RUC gets no key.
        if (((Boolean) obj).booleanValue()) {
            this.parent.parent.owner.callback.onSuccess(this.parent.parent.encodedKey);
        } else {
            this.parent.parent.owner.callback.onException(
                    new Throwable("Ruc No válido para emitir con SDK."));
        }
    }

    public void onException(Throwable th) {
        this.parent.parent.owner.callback.onException(th);
    }
}
