/*
 * Unwraps a successful TokenDTO to its token string before handing it to the wrapped callback, and
 * a non-TokenDTO payload fails the cast.
 */
package app.license;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.response.TokenDTO;

public final class TokenCallback implements CallbackResult {
    public final CallbackResult callback;

    public TokenCallback(CallbackResult callback) {
        this.callback = callback;
    }

    public void onSuccess(Object obj) {
        this.callback.onSuccess(((TokenDTO) obj).getToken());
    }

    public void onException(Throwable th) {
        this.callback.onException(th);
    }
}
