/*
 * Checks the email service's tracking response and passes it unchanged to the caller's
 * CallbackResult when its code is 200 or 0. A null, empty or other code sends an exception to
 * CallbackHelper.fail. That exception holds the service message, or a fixed text when the message
 * is empty. Other data types are ignored, and transport errors arrive wrapped in a
 * TranslatedException.
 */
package app.email.response;

import android.text.TextUtils;

import app.callback.CallbackHelper;
import app.http.ResultCallback;
import exceptions.TranslatedException;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.response.ResponseTrackEmail;

public final class TrackEmailResponseHandler implements ResultCallback {
    public final CallbackResult callback;

    public TrackEmailResponseHandler(CallbackResult callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        if (data instanceof ResponseTrackEmail){
            ResponseTrackEmail response = (ResponseTrackEmail) data;
            Exception exception;

            String message;

            if(TextUtils.isEmpty(response.getMessage())){
                message = "Ocurrio una excepción el servicio no devolvio la informacion del correo";
            }
            else{
                message = response.getMessage();
            }

            exception = new Exception(message);

            if(response.getCode() == null){
                CallbackHelper.fail(exception, callback);
            }
            else if(response.getCode().isEmpty()){
                CallbackHelper.fail(exception, callback);
            }
            else if(Integer.parseInt(response.getCode()) == 200 || Integer.parseInt(response.getCode()) == 0){
                callback.onSuccess(response);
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
