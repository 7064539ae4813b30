package app.emitter;

import com.google.gson.Gson;
import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.domain.models.ResponseDocumentInfo;

/**
 * Parses the raw JSON response into ResponseDocumentInfo with Gson before forwarding it.
 */
public final class ResponseInfoCallback implements CallbackResult {
    public final CallbackResult callback;

    public ResponseInfoCallback(CallbackResult callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object object) {
        String rawResponse = (String)object;
        Gson gson = new Gson();
        // Gson returns null for null or empty input, so null can be forwarded.
        ResponseDocumentInfo resp = gson.fromJson(rawResponse, ResponseDocumentInfo.class);
        this.callback.onSuccess(resp);
    }

    @Override
    public final void onException(Throwable e) {
        this.callback.onException(e);
    }
}
