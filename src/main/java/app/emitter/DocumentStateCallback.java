/*
 * Converts a ResponseStateDocument success result into a new ResultStateDocument by copying its
 * Cufe, message, status, issue date and reception date, then forwards that copy; exceptions are
 * forwarded unchanged.
 */
package app.emitter;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.response.ResponseStateDocument;
import com.dratator.emiterlibrary.domain.models.ResultStateDocument;

public final class DocumentStateCallback implements CallbackResult {
    public final CallbackResult callback;

    public DocumentStateCallback(CallbackResult callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object object) {
        ResponseStateDocument resp = (ResponseStateDocument)object;
        // Only these five values are copied, so nothing else the response carries reaches the
        // wrapped callback.
        ResultStateDocument resultDocument = new ResultStateDocument();
        resultDocument.setCufe(resp.getCufe());
        resultDocument.setMessageDocument(resp.getMessageDocument());
        resultDocument.setStatusDocument(resp.getStatusDocument());
        resultDocument.setDateIssueDocument(resp.getDateIssueDocument());
        resultDocument.setDateReceptionDocument(resp.getDateReceptionDocument());
        this.callback.onSuccess(resultDocument);
    }

    @Override
    public final void onException(Throwable e) {
        this.callback.onException(e);
    }
}
