/*
 * Ends the pending-emission step started by RucValidationCallback: the String result and any
 * exception both go to the parent's callback field.
 */
package app.emitter;

import com.dratator.emiterlibrary.data.CallbackResult;

public final class PendingEmitCallback implements CallbackResult {
    public final RucValidationCallback parent;

    public PendingEmitCallback(RucValidationCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onSuccess(Object object) {

        String resp = (String) object;
        parent.callback.onSuccess(resp);
    }

    @Override
    public final void onException(Throwable e) {
        parent.callback.onException(e);
    }
}
