/*
 * Turns the email service's send response into a success or failure on the caller's
 * CallbackResult. A ResponseSendEmail whose code parses to 200 or 0 yields an EmailState set to
 * true. Any other code, including null or empty, goes to CallbackHelper.fail with an exception
 * holding the service message. Transport errors reach the callback wrapped in a
 * TranslatedException.
 */
package app.email.response;

import android.text.TextUtils;

import app.callback.CallbackHelper;
import app.http.ResultCallback;
import exceptions.TranslatedException;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.response.EmailState;
import com.dratator.emiterlibrary.data.response.ResponseSendEmail;

public final class SendEmailResponseHandler implements ResultCallback {
    public final CallbackResult callback;

    public SendEmailResponseHandler(CallbackResult callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        // Data of any other type is ignored, and the callback is not invoked for it.
        if (data instanceof ResponseSendEmail){
            ResponseSendEmail response = (ResponseSendEmail) data;
            String message;
            Exception exception;

            // A missing or empty service message is replaced with a fixed error text.
            if(TextUtils.isEmpty(response.getMessage())){
                message = "Ocurrio una excepción y el servicio no envio el correo";
            }
            else{
                message = response.getMessage();
            }

            exception = new Exception(message);

            // The state starts false and is set true only on success; it also carries the message.
            EmailState emailState = new EmailState(false, message);

            if(response.getCode() == null){
                CallbackHelper.fail(exception, callback);
            }
            else if(response.getCode().isEmpty()){
                CallbackHelper.fail(exception, callback);
            }
            else if(Integer.parseInt(response.getCode()) == 200 || Integer.parseInt(response.getCode()) == 0){
                emailState.setState(true);
                callback.onSuccess(emailState);
            }
            else{
                CallbackHelper.fail(exception, callback);
            }
        }
    }

    @Override
    public void onError(String message) {
        callback.onException(new TranslatedException(new Exception(message)));
    }
}
