/*
 * Wraps an exception in a TranslatedException and reports it through the callback's onException;
 * the listeners share this failure path.
 */
package app.callback;

import com.dratator.emiterlibrary.data.CallbackResult;

import exceptions.TranslatedException;

public abstract class CallbackHelper {
  public static void fail(Exception e, CallbackResult callbackResult) {
    TranslatedException translation = new TranslatedException(e);
    callbackResult.onException(translation);
  }
}
