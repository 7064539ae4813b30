/*
 * Callback contract that delivers either a typed result or a failure throwable.
 */
package com.dratator.emiterlibrary.data;

public interface CallbackResult<T> {

    void onSuccess(T result);

    void onException(Throwable throwable);

}
