/*
 * Eagerly created singleton whose executor starts its one thread on the first runInSingleThread
 * call and then reuses it. If a job throws, that thread ends and the executor starts a new one for
 * the next job, so later jobs still run.
 */
package com.melleto.poslinklib.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for all terminal and printer jobs, so that they run in order and never
 * overlap, whichever PosLinkLib started them.
 */
public class POSLinkThreadPool {
    private static final POSLinkThreadPool INSTANCE = new POSLinkThreadPool();

    private final ExecutorService singleThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "POSLink");
        // Daemon, so this worker does not on its own keep the process alive.
        thread.setDaemon(true);
        return thread;
    });

    private POSLinkThreadPool() {
    }

    public static POSLinkThreadPool getInstance() {
        return INSTANCE;
    }

    public void runInSingleThread(Runnable runnable) {
        singleThread.execute(runnable);
    }
}
