/*
 * Only holds the nested FinishInMainThreadCallback, a one-method callback that receives the
 * result.
 */
package com.melleto.poslinklib.util.thread;

/**
 * Callback types shared by the POSLink helpers.
 */
public class AppThreadPool {

    public interface FinishInMainThreadCallback<T> {
        void onFinish(T t);
    }
}
