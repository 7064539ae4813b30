package com.melleto.poslinklib;

import android.os.Handler;
import android.os.Looper;

import com.melleto.poslinklib.base.ResultTask;
import com.melleto.poslinklib.util.POSLinkThreadPool;

/**
 * Runs one ResultTask off the caller's thread and reports completion on the main looper, keeping an
 * AsyncTask-style pre/background/post order.
 */
public class AsyncPosLinkTask {

    private ResultTask mTask;
    private boolean isCompleted;

    public void execute() {
        onPreExecute();
        POSLinkThreadPool.getInstance()
                .runInSingleThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Lowers only the pool thread's priority for the blocking task
                                // work.
                                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                                doInBackground();
                                // Completion is posted to the main looper so onTaskCompleted
                                // always runs there, whichever thread ran the task.
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        onPostExecute();
                                    }
                                });
                            }
                        });
    }

    public AsyncPosLinkTask(ResultTask task) {
        mTask = task;
    }

    /**
     * Method do in UI Thread before on background
     */
    protected void onPreExecute() {

    }

    /**
     * Method do in background Thread
     */
    protected Void doInBackground() {
        mTask.run();
        return null;
    }

    /**
     * Method do on after done task in UI Thread
     */
    protected void onPostExecute() {
        isCompleted = true;
        notifyTaskCompleted();
    }


    /**
     * A task attached after completion is notified at once, so a late-attached task still gets
     * onTaskCompleted; null is ignored.
     */
    public void setTask(ResultTask task) {
        if (null != task) {
            this.mTask = task;
            if (isCompleted) {
                notifyTaskCompleted();
            }
        }
    }


    private void notifyTaskCompleted() {
        if (null != mTask)
            mTask.onTaskCompleted();
    }

}
