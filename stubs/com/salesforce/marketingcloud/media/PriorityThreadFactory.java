// STAND-IN (outside code): missing Marketing Cloud SDK image loader class, written from its caller (PriorityExecutor). Makes the executor's background threads.
package com.salesforce.marketingcloud.media;

import android.os.Process;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Numbered daemon threads that run at background priority, below the UI thread. */
class PriorityThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        Thread thread = new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        }, "ImageManager-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
