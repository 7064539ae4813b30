/*
 * Passes errors straight to the wrapped CallbackResult, and success values too after casting them
 * to ResponseDocumentInfo, so a wrong result type surfaces here as a ClassCastException.
 */
package callback.adapters;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.domain.models.ResponseDocumentInfo;

public final class DocumentInfoCallbackForwarder implements CallbackResult {
    public final CallbackResult delegate;

    public DocumentInfoCallbackForwarder(CallbackResult callbackResult) {
        this.delegate = callbackResult;
    }

    @Override
    public void onException(Throwable e) {
        delegate.onException(e);
    }

    @Override
    public void onSuccess(Object object) {
        // Null passes the cast and reaches the delegate as null.
        final ResponseDocumentInfo cast = (ResponseDocumentInfo) object;
        delegate.onSuccess(cast);
    }
}
