/*
 * Wraps a CallbackResult so that a successful EmailState reaches it as a Gson JSON string, while
 * exceptions are forwarded untouched.
 */
package app.email;

import com.google.gson.Gson;
import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.response.EmailState;

public final class EmailStateJsonCallback implements CallbackResult {
    public final CallbackResult callback;

    public EmailStateJsonCallback(CallbackResult callback) {
        this.callback = callback;
    }

    public void onSuccess(Object obj) {
        // A non-null payload that is not an EmailState fails the cast before serialization.
        this.callback.onSuccess(new Gson().toJson(
                (EmailState) obj));
    }

    public void onException(Throwable th) {
        this.callback.onException(th);
    }
}
