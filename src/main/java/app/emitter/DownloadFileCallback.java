/*
 * Unwraps a ResponseDownloadDocument and forwards only its getFile() value to the wrapped
 * callback, dropping the rest of the response; exceptions go through unchanged.
 */
package app.emitter;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.response.ResponseDownloadDocument;

public final class DownloadFileCallback implements CallbackResult {
    public final CallbackResult callback;

    public DownloadFileCallback(CallbackResult callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object object) {
        ResponseDownloadDocument value = (ResponseDownloadDocument)object;
        // A null result throws NullPointerException here, outside onException.
        this.callback.onSuccess(value.getFile());
    }

    @Override
    public final void onException(Throwable e) {
        this.callback.onException(e);
    }
}
