/*
 * Sends and tracks emails through the remote API without keeping any state. Each call builds one
 * ApiRequestTask that POSTs the caller's token and request body to a fixed path. The response is
 * parsed into a response class, and a handler wrapping the caller's callback relays the result.
 * One instance can therefore serve any number of calls.
 */
package com.dratator.emiterlibrary.domain.repository.email;

import app.email.response.SendEmailResponseHandler;
import app.email.response.TrackEmailResponseHandler;
import app.http.ApiRequestTask;
import app.http.RequestMode;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.request.SendEmailRequest;
import com.dratator.emiterlibrary.data.request.TrackEmailRequest;
import com.dratator.emiterlibrary.data.response.EmailState;
import com.dratator.emiterlibrary.data.response.ResponseSendEmail;
import com.dratator.emiterlibrary.data.response.ResponseTrackEmail;

/**
 * Implementación del repositorio de email usando AsyncTask
 */
public class EmailRepositoryImpl implements EmailRepository {

    public EmailRepositoryImpl() {
    }

    @Override
    public void sendEmails(String token, SendEmailRequest request, final CallbackResult<EmailState> callback) {
        // The body is parsed as ResponseSendEmail, but the caller's callback expects EmailState.
        // SendEmailResponseHandler wraps the callback and sits between the two types. The result
        // reaches the caller only through it.
        ApiRequestTask task = new ApiRequestTask(
                "/api/EnvioCorreo",
                token,
                request,
                ResponseSendEmail.class,
                RequestMode.POST,
                new SendEmailResponseHandler(callback)
        );
        task.execute();
    }

    @Override
    public void trackEmails(String token, TrackEmailRequest request, final CallbackResult<ResponseTrackEmail> callback) {
        // Here the parsed type and the callback's type are the same, ResponseTrackEmail.
        // TrackEmailResponseHandler still stands between the task and the caller.
        ApiRequestTask task = new ApiRequestTask(
                "/api/RastrearCorreos",
                token,
                request,
                ResponseTrackEmail.class,
                RequestMode.POST,
                new TrackEmailResponseHandler(callback)
        );
        task.execute();
    }
}
