/*
 * Adapts a CallbackResult so that a successful ResponseTrackEmail reaches the wrapped callback as
 * a List of Email models, while exceptions pass through unchanged.
 */
package app.email;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.response.ResponseTrackEmail;
import com.dratator.emiterlibrary.domain.models.Email;

import java.util.List;

public final class EmailListCallback implements CallbackResult {
    public final CallbackResult callback;

    public EmailListCallback(CallbackResult callback) {
        this.callback = callback;
    }

    public void onSuccess(Object obj) {
        // The success payload must be a ResponseTrackEmail, and any other non-null type throws
        // ClassCastException here.
        List<Email> emails = new Email().emailDTOListToEmailList(
                ((ResponseTrackEmail) obj).getEmails());
        this.callback.onSuccess(emails);
    }

    public void onException(Throwable th) {
        this.callback.onException(th);
    }
}
