/*
 * Serializes a successful LicenseFolio result to JSON with Gson and passes that string to the
 * wrapped forwarder, while exceptions are forwarded unchanged.
 */
package app.license;

import com.google.gson.Gson;
import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.domain.models.LicenseFolio;

import callback.adapters.StringCallbackForwarder;

public final class LicenseFolioJsonCallback implements CallbackResult {
    public final CallbackResult callback;

    /**
     * Only a StringCallbackForwarder can be wrapped, matching the JSON string sent on success.
     */
    public LicenseFolioJsonCallback(StringCallbackForwarder callback) {
        this.callback = callback;
    }

    public void onSuccess(Object obj) {
        // The cast makes a non-LicenseFolio payload throw ClassCastException here instead of being
        // serialized in some other shape.
        this.callback.onSuccess(new Gson().toJson(
                (LicenseFolio) obj));
    }

    public void onException(Throwable th) {
        this.callback.onException(th);
    }
}
