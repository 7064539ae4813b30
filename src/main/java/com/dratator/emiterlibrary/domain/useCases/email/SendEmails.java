/*
 * Sends one XML document to a list of email addresses through the repository. A non-empty token is
 * decoded and sent as a Bearer header, and the outcome reaches the caller as a string through an
 * EmailStateJsonCallback around the caller's callback. An empty token fails immediately, without
 * contacting the repository.
 */
package com.dratator.emiterlibrary.domain.useCases.email;

import android.text.TextUtils;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.request.SendEmailRequest;
import com.dratator.emiterlibrary.domain.repository.email.EmailRepository;
import com.dratator.emiterlibrary.utils.UtilsConverter;

import app.email.EmailStateJsonCallback;

import app.storage2.ServiceContainer;

public class SendEmails {
    public final EmailRepository repository;

    public SendEmails(EmailRepository repository) {
        this.repository = repository;
        // Every construction makes the storage folders where they are missing.
        new ServiceContainer().getDirectoryInitializer().ensureDirectories();
    }

    public void invoke(String token, String xml, String[] emails, CallbackResult<String> callbackResult) {
        if (!TextUtils.isEmpty(token)) {
            String decodedToken = UtilsConverter.decode(token);

            // The xml and the emails array travel together in a single SendEmailRequest. Neither
            // is checked here, so an empty array or null xml reaches the repository as given.
            repository.sendEmails("Bearer "+decodedToken, new SendEmailRequest(xml, emails), new EmailStateJsonCallback(callbackResult));

        } else {
            callbackResult.onException(new Exception("Este token no esta autorizado para ejecutar esta función"));
        }
    }
}
