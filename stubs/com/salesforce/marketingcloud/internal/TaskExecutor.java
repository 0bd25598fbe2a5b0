// STAND-IN (outside code): missing Marketing Cloud SDK class, written from its caller (analytics.stats.StatsManager). Runs the SDK's background tasks one after another.
package com.salesforce.marketingcloud.internal;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One background thread for the SDK's tasks, run in the order they are given. */
public class TaskExecutor {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "MCTaskExecutor");
        thread.setDaemon(true);
        return thread;
    });

    @NonNull
    public Executor executor() {
        return executor;
    }
}
