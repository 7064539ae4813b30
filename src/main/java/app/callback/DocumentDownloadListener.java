/*
 * Turns the HTTP result of a document download into a CallbackResult outcome, forwarding a
 * ResponseDownloadDocument to onSuccess or reporting a TranslatedException.
 */
package app.callback;

import android.text.TextUtils;

import app.http.ResultCallback;

import com.dratator.emiterlibrary.data.CallbackResult;
import com.dratator.emiterlibrary.data.response.ResponseDownloadDocument;

import exceptions.TranslatedException;

public final class DocumentDownloadListener implements ResultCallback {
  public final CallbackResult callback;

  public DocumentDownloadListener(CallbackResult callback) {
    this.callback = callback;
  }

  @Override
  public void onSuccess(Object object) {
    if (object instanceof ResponseDownloadDocument) {
      ResponseDownloadDocument downloadDocument = (ResponseDownloadDocument) object;
      String message = TextUtils.isEmpty(downloadDocument.getMessage()) ? "Ocurrio una excepción y el servicio no retorno el documento" : downloadDocument.getMessage();
      Exception e = new Exception(message);
      // Here the code is numeric and 0 means success, unlike the listeners that expect the string
      // 200; any other value, such as 500, fails with the message.
      if (downloadDocument.getCode() != 0) {
        CallbackHelper.fail(e, callback);
      } else {
        callback.onSuccess(downloadDocument);
      }
    }
  }

  @Override
  public void onError(String error) {
    callback.onException(new TranslatedException(new Exception(error)));
  }
}
