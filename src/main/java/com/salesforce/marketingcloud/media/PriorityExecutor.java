/*
 * Runs work on two fixed threads that take tasks from a PriorityBlockingQueue. That queue needs
 * Comparable elements, so submit wraps each runnable in a comparable FutureTask. LoadJobs are
 * ordered by their priority, while decode tasks compare equal to everything.
 */
package com.salesforce.marketingcloud.media;

import androidx.annotation.NonNull;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityExecutor extends ThreadPoolExecutor {
    private static final int DEFAULT_FLAGS = 0;

    static {
        ypncmcas.t.a(PriorityExecutor.class, 1931);
    }

    PriorityExecutor() {
        super(2, 2, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>(), new PriorityThreadFactory());
    }

    @Override
    public Future<?> submit(Runnable runnable) {
        // Any runnable other than a LoadJob is cast to ImageDecodeTask, so other types fail with
        // ClassCastException. The wrapper is returned so that cancelling the Future reaches the
        // queued task.
        FutureTask<?> task = runnable instanceof LoadJob ? new PriorityRequestTask((LoadJob) runnable) : new PriorityLoadTask((ImageDecodeTask) runnable);
        execute(task);
        return task;
    }

    private static class PriorityRequestTask extends FutureTask<LoadJob> implements Comparable<Runnable> {
        private final LoadJob request;

        PriorityRequestTask(LoadJob request) {
            super(request, null);
            this.request = request;
        }

        // Jobs with a higher priority ordinal are taken from the queue first.
        @Override
        public int compareTo(@NonNull Runnable runnable) {
            if (runnable instanceof PriorityRequestTask) {
                // If this job's ordinal is 2 and the other's is 0, the result is 0 - 2 = -2, so
                // this job leaves the queue first.
                int priority = ((PriorityRequestTask) runnable).request.priority.ordinal() - request.priority.ordinal();
                return priority;
            }
            // Against a decode task the result is 0, so order between the two kinds is not
            // defined.
            return DEFAULT_FLAGS;
        }
    }

    private static class PriorityLoadTask extends FutureTask<ImageDecodeTask> implements Comparable<Runnable> {

        PriorityLoadTask(ImageDecodeTask imageDecodeTask) {
            super(imageDecodeTask, null);
        }

        @Override
        public int compareTo(@NonNull Runnable o) {
            return 0;
        }
    }
}
