/*
 * Subclasses implement run and may override onTaskCompleted; mCallback starts null and is only set
 * through setCallback, so that call must come before the result is handed over.
 */
package com.melleto.poslinklib.base;

/**
 * A task that runs in the background (run) and then completes on the main thread
 * (onTaskCompleted), handing its result to the callback.
 */
public abstract class ResultTask<T> extends BaseTask implements Runnable {

    protected ResultCallback<T> mCallback;

    @Override
    public abstract void run();

    public void onTaskCompleted() {
    }

    public void setCallback(ResultCallback<T> callback) {
        mCallback = callback;
    }

    public interface ResultCallback<T> {
        void onFinish(T result);
    }
}
