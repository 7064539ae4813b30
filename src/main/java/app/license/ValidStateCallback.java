/*
 * Reduces a successful ResponseValid to its boolean state, boxed as a Boolean, so consumers such
 * as RucValidationCallback receive a plain flag. Exceptions pass straight through.
 */
package app.license;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.response.ResponseValid;

public final class ValidStateCallback implements CallbackResult {
    public final CallbackResult callback;

    public ValidStateCallback(CallbackResult callback) {
        this.callback = callback;
    }

    public void onSuccess(Object obj) {
        this.callback.onSuccess(Boolean.valueOf(
                ((ResponseValid) obj).isState()));
    }

    public void onException(Throwable th) {
        this.callback.onException(th);
    }
}
