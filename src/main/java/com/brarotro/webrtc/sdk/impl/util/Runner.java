/*
 * Runs tasks off the caller's thread on two static executors. The backend executor has one thread
 * and runs tasks one at a time in submission order, while the async pool runs up to two tasks at
 * once. Both wrap each task so a RuntimeException is logged instead of escaping.
 */
package com.brarotro.webrtc.sdk.impl.util;

import com.brarotro.webrtc.sdk.logging.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import StringLookup.StringLookup;

public class Runner {

    private static final Logger LOGGER = Logger.getLogger(Runner.class.getName());

    private static final ExecutorService BACKEND_EXECUTOR = Executors.newSingleThreadExecutor(r -> new Thread(r, StringLookup.lookup(40766)));
    private static final ExecutorService ASYNC_WORKER = Executors.newFixedThreadPool(2, r -> new Thread(r, StringLookup.lookup(40767)));

    private Runner() {
        throw new IllegalStateException(StringLookup.lookup(40765));
    }

    public static void runAsync(Runnable runnable) {
        ASYNC_WORKER.execute(() -> run(runnable));
    }

    public static void runOnBackendThread(Runnable runnable) {
        BACKEND_EXECUTOR.execute(() -> run(runnable));
    }

    /**
     * An exception from the task is logged here; left to the pool thread, it would end the app.
     */
    private static void run(Runnable runnable) {
        try {
            // Only RuntimeException is caught; an Error still reaches the pool thread.
            runnable.run();
        } catch (RuntimeException e) {
            LOGGER.error(String.valueOf(e));
        }
    }
}
