/*
 * Bundles the two email operations, sending and tracking, built around one shared EmailRepository.
 * The getters return the same two instances on every call.
 */
package com.dratator.emiterlibrary.domain.useCases.email;

import com.dratator.emiterlibrary.domain.repository.email.EmailRepository;

public class EmailUseCase {
    public final SendEmails sendEmails;
    public final GetTrackEmails trackEmails;

    public EmailUseCase(EmailRepository emailRepository) {
        sendEmails= new SendEmails(emailRepository);
        trackEmails= new GetTrackEmails(emailRepository);
    }

    public SendEmails getSendEmails() {
        return sendEmails;
    }

    public GetTrackEmails getTrackEmails() {
        return trackEmails;
    }
}
