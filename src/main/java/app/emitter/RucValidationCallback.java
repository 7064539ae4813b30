/*
 * Acts on a RUC validity result: true triggers pending-document emission through the pending use
 * case's repository, with PendingEmitCallback carrying the outcome back to this object's callback;
 * false or an exception ends the flow at that same callback.
 */
package app.emitter;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.domain.useCases.document.EmitDocumentPending;

public final class RucValidationCallback implements CallbackResult {
    public final EmitDocumentPending pending;
    public final String token;
    public final CallbackResult callback;

    public RucValidationCallback(EmitDocumentPending pending, String token, CallbackResult callback) {
        this.pending = pending;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object object) {
        // Unboxing a null result throws NullPointerException.
        boolean isValid = (boolean)object;
        if (isValid){
            // A token of "abc" is sent as "Bearer abc".
            String bearerToken = "Bearer "+ this.token;
            this.pending.documentRepository.emitDocumentPending(bearerToken, new PendingEmitCallback(this));
        } else {
            this.callback.onException(new Throwable("Ruc No válido para emitir con SDK."));
        }
    }

    @Override
    public final void onException(Throwable e) {
        this.callback.onException(e);
    }
}
