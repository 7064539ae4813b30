/*
 * Asks the repository for the tracked emails of one document. A non-empty token is decoded and
 * sent as a Bearer header, and the result reaches the caller through an EmailListCallback wrapped
 * around the caller's callback. An empty token is rejected at once through that same callback,
 * with no repository call.
 */
package com.dratator.emiterlibrary.domain.useCases.email;

import android.text.TextUtils;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.request.TrackEmailRequest;
import com.dratator.emiterlibrary.domain.models.Email;
import com.dratator.emiterlibrary.domain.repository.email.EmailRepository;
import com.dratator.emiterlibrary.utils.UtilsConverter;

import app.email.EmailListCallback;

import app.storage2.ServiceContainer;

import java.util.List;

public class GetTrackEmails {
    public final EmailRepository repository;

    public GetTrackEmails(EmailRepository repository) {
        this.repository = repository;
        // Every construction makes the storage folders where they are missing.
        new ServiceContainer().getDirectoryInitializer().ensureDirectories();
    }

    /**
     * A null or empty token counts as missing under TextUtils.isEmpty. Results come back only
     * through callbackResult, never as a return value.
     */
    public void invoke(String token, String document, CallbackResult<List<Email>> callbackResult) {
        if (!TextUtils.isEmpty(token)) {
            String decodedToken = UtilsConverter.decode(token);

            // The decoded token, not the argument, follows the prefix. For example, a token that
            // decodes to abc is sent as "Bearer abc".
            repository.trackEmails("Bearer "+decodedToken, new TrackEmailRequest(document), new EmailListCallback(callbackResult));

        } else {
            callbackResult.onException(new Exception("Este token no esta autorizado para ejecutar esta función"));
        }
    }
}
