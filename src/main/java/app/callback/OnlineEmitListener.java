/*
 * Turns the HTTP result of an online emission into the repository callback's outcome. A
 * ResponseEmitOnline whose code string parses to 200 is copied into a ResponseDocumentInfo. A
 * license folio lookup for the ruc is then started, and the info is delivered to onSuccess as a
 * JSON string. A null, empty or other code reports a TranslatedException instead. Every outcome
 * goes to callbackHandler.repository.callback, not to a callback held here.
 */
package app.callback;

import android.text.TextUtils;

import app.http.ResultCallback;

import com.google.gson.Gson;
import com.dratator.emiterlibrary.data.response.ResponseEmitOnline;
import com.dratator.emiterlibrary.domain.models.ResponseDocumentInfo;
import com.dratator.emiterlibrary.domain.repository.document.DocumentRepositoryImpl;

import exceptions.TranslatedException;

public final class OnlineEmitListener implements ResultCallback {
  public final DocumentCallbackHandler callbackHandler;
  public final String ruc;

  public OnlineEmitListener(DocumentCallbackHandler documentCallbackHandler, String ruc) {
    this.callbackHandler = documentCallbackHandler;
    this.ruc = ruc;
  }

  @Override
  public void onSuccess(Object object) {
    if (object instanceof ResponseEmitOnline) {
      ResponseEmitOnline emitOnlineResponse = (ResponseEmitOnline) object;
      String message = TextUtils.isEmpty(emitOnlineResponse.getMessage()) ? "Error del servicio no retorno información del documento" : emitOnlineResponse.getMessage();
      Exception e = new Exception(message);
      if (emitOnlineResponse.getCode() == null) {
        CallbackHelper.fail(e, callbackHandler.repository.callback);
      } else if (emitOnlineResponse.getCode().isEmpty()) {
        CallbackHelper.fail(e, callbackHandler.repository.callback);
      } else if (Integer.parseInt(emitOnlineResponse.getCode()) != 200) {
        CallbackHelper.fail(e, callbackHandler.repository.callback);
      } else {
        ResponseDocumentInfo response = new ResponseDocumentInfo();
        // The code is set to the literal 200 because only that branch reaches here; the other
        // fields are copied one to one from the service reply.
        response.setCode(200);
        response.setCufe(emitOnlineResponse.getCufe());
        response.setMessage(emitOnlineResponse.getMessage());
        response.setQr(emitOnlineResponse.getQr());
        response.setLimitDate(emitOnlineResponse.getLimitDate());
        response.setProcessDate(emitOnlineResponse.getProcessDate());
        response.setProtocolAuth(emitOnlineResponse.getProtocolAuth());

        // Any exception from starting the folio lookup is printed and swallowed, so the emission
        // still reports success below.
        try {
          DocumentRepositoryImpl repository = callbackHandler.repository;
          repository.userRepository.getLicenseFolio(ruc, new LicenseCallbackLogger());
        } catch (Exception ex) {
          ex.printStackTrace();
        }
        callbackHandler.repository.callback.onSuccess(new Gson().toJson(response));
      }
    }
  }

  @Override
  public void onError(String error) {
    callbackHandler.repository.callback.onException(new TranslatedException(new Exception(error)));
  }
}
