package com.melvalor.android.internal.util;

import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import StringLookup.StringLookup;

/**
 * Collection of various utility methods which add a layer of safety (and diagnostics) to certain
 * code patterns by wrapping them.
 */
public class SafetyUtil
{
    private static final String TAG = null;

    static
    {
        // Runs before any StringLookup.get in this class, including the thread-name lookup in
        // sThreadFactory.
        StringLookup.initClass(SafetyUtil.class, 138);
    }

    /**
     * Captured once at class load; the main-thread checks below compare Looper.myLooper() to it by
     * identity.
     */
    public static final Looper sMainLooper = Looper.getMainLooper();
    public static final Handler sMainHandler = new Handler(sMainLooper);

    /**
     * When true, every assertFail throws its Error after logging; otherwise failures are only
     * logged.
     */
    static volatile boolean throwAsserts = false;

    /**
     * Closes the given object if it's not null. A failure to close is only logged when
     * {@code log} is true.
     */
    public static void closeSafely(final Closeable closeable, final boolean log)
    {
        if (closeable == null) { return; }
        try
        {
            closeable.close();
        }
        catch (final IOException ioe)
        {
            if (log)
            {
                Logger.log(2000,
                    StringLookup.get(35396),
                    ioe,
					StringLookup.get(35395));
            }
        }
    }

    /**
     * Thread names are a fixed prefix plus a counter starting at 1, so pool threads can be told
     * apart in logs.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory()
    {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(final Runnable runnable)
        {
            return new Thread(runnable, StringLookup.get(0) + mCount.getAndIncrement());
        }
    };

    /** Used by {@link #runInBackground}. */
    private static final Executor sThreadPoolExecutor;

    static {
        // The core size is max(3, cpus) + 1, so at least four, and the maximum is twice that plus
        // one. With 8 processors that gives 9 core and 19 maximum threads; with 2 processors, 4
        // and 9.
        int CORE_POOL_SIZE = Math.max(3, Runtime.getRuntime().availableProcessors()) + 1;
        int MAXIMUM_POOL_SIZE = CORE_POOL_SIZE * 2 + 1;
        int KEEP_ALIVE = 1;

        // Threads beyond the core count start only once the 128-slot queue is full, and only those
        // extra threads expire after KEEP_ALIVE seconds idle. With every thread busy and the queue
        // full, execute throws RejectedExecutionException, which runInBackground turns into false.
        sThreadPoolExecutor =
                new ThreadPoolExecutor(CORE_POOL_SIZE,
                                        MAXIMUM_POOL_SIZE,
                                        KEEP_ALIVE,
                                        TimeUnit.SECONDS,
                                        /* sPoolWorkQueue */ new LinkedBlockingQueue<Runnable>(/* capacity */ 128),
                                        /* sThreadFactory */ sThreadFactory);
    }

    /**
     * Asserts that the current thread is the Android Main (UI) thread. Namely, verifies that
     * {@link Looper#myLooper()} of this thread is equal to {@link Looper#getMainLooper()}.
     *
     * @throws Error if the assertion fails and {@link #throwAsserts} is true.
     */
    public static void assertOnMain()
    {
        if (Looper.myLooper() != sMainLooper)
        {
            // Passing false leaves the Error off the log entry; it is still thrown when
            // throwAsserts is set.
            assertFail(0, StringLookup.get(35394), null, /* throw */ false);
        }
    }

    /**
     * Logs the given {@code message} at {@code level}, attaching an {@link Error} made from the
     * {@code message} and {@code throwable} when {@code alwaysThrowLog} is true.
     * If {@link #throwAsserts} is set to true, throws that {@link Error}.
     */
    public static void assertFail(final int level, final String message, final Throwable throwable, final boolean alwaysThrowLog)
    {
        // Built on every call so the same object can be both logged and thrown.
        final Error error = new Error(message, throwable);
        Logger.log(
            level,
            StringLookup.get(35393),
            alwaysThrowLog ? error : null
            , message);
        if (throwAsserts)
        {
            throw error;
        }
    }

    /**
     * Exception that logs itself on construction when given a positive log level.
     */
    public static class ConstructionException extends Exception
    {
        /**
         * @param level Log level. If it's not positive, doesn't log the exception.
         * @param tag   Log tag.
         */
        public ConstructionException(final int level, final String tag, final Throwable throwable,
                final String message)
        {
            super(message, throwable);
            // A non-positive level builds the exception without logging.
            if (0 < level) { Logger.log(level, tag, throwable, message); }
        }
    }

    /**
     * Runs the given runnable immediately on the UI thread if current thread is already UI thread,
     * else posts it to {@link #sMainHandler}.
     * Makes sure the given runnable is not null.
     *
     * @return {@code true} if the given runnable was successfully executed or posted, {@code false}
     * otherwise.
     */
    public static boolean runOnMain(final SafeRunnable runnable)
    {
        if (runnable == null)
        {
            final String errorMessage = StringLookup.get(35407);
            assertFail(2000, StringLookup.get(35408), new NullPointerException(errorMessage), /* throw */ true);
            return false;
        }

        // Avoid running on handler fire if we are already on main.
        if (Looper.myLooper() == sMainLooper)
        {
            // Runs synchronously. SafeRunnable.run catches Exceptions itself, so none reach the
            // caller, though Errors still do.
            runnable.run();
            return true;
        }

        return runAsyncOnHandler(sMainHandler, runnable);
    }

    /**
     * Runs the given plain runnable immediately if the current thread is the UI thread, else posts
     * it to {@link #sMainHandler}. Exceptions thrown by the runnable are not caught.
     * Asserts that the runnable is not null and that it is successfully posted.
     *
     * @return {@code true} if the given runnable was successfully executed or posted, {@code false}
     * otherwise.
     */
    public static boolean runOnMainUNSAFE(final Runnable runnable)
    {
        final String errorMessage = StringLookup.get(35409);
        if (runnable == null)
        {
            final String errorMessage1 = StringLookup.get(35410);
            assertFail(2000, errorMessage, new NullPointerException(errorMessage1), /* throw */ true);
            return false;
        }

        // Run immediately if we are already on main thread
        if (Looper.myLooper() == sMainLooper)
        {
            // Unlike runOnMain, an exception here propagates straight to the caller.
            runnable.run();
            return true;
        }

        // Handler.post returns false when the main looper is quitting; the runnable then never
        // runs.
        if (!sMainHandler.post(runnable))
        {
            final String errorMessage1 = StringLookup.get(35411);
            assertFail(1000, errorMessage, new IllegalThreadStateException(errorMessage1), /* throw */ true);
            return false;
        }

        return true;
    }

    /**
     * Executes the given {@code runnable} on {@code handler} after {@code delayMS} milliseconds
     * elapse. Asserts that {@code handler} and {@code runnable} are not null and that it is
     * successfully posted.
     *
     * @return {@code true} if the given runnable was successfully posted, {@code false}
     * otherwise.
     */
    public static boolean runAfterDelay(final long delayMS,
                                        final Handler handler,
                                        final WeakSafeRunnable runnable)
    {
        final String errorMessage = StringLookup.get(35397);

        if (handler == null)
        {
            final String errorMessage1 = StringLookup.get(35398);
            assertFail(1000, errorMessage, new NullPointerException(errorMessage1), /* throw */ true);
            return false;
        }
        if (runnable == null)
        {
            final String errorMessage1 = StringLookup.get(35399);
            assertFail(2000, errorMessage, new NullPointerException(errorMessage1), /* throw */ true);
            return false;
        }
        // The delay is measured in uptime milliseconds, so time spent in deep sleep does not
        // count.
        if (!handler.postDelayed(runnable, delayMS))
        {
            final String errorMessage1 = StringLookup.get(35400);
            assertFail(1000, errorMessage, new IllegalThreadStateException(errorMessage1), /* throw */ true);
            return false;
        }
        return true;
    }

    /**
     * Posts the given {@code runnable} on the {@code handler}'s queue.
     * Asserts that the {@code handler} and {@code runnable} are not null and that it is successfully
     * posted.
     *
     * @return {@code true} if the given runnable was successfully posted, {@code false}
     * otherwise.
     */
    public static boolean runAsyncOnHandler(final Handler handler, final SafeRunnable runnable)
    {
        final String errorMessage = StringLookup.get(35401);

        if (handler == null)
        {
            final String errorMessage1 = StringLookup.get(35402);
            assertFail(1000, errorMessage, new NullPointerException(errorMessage1), /* throw */ true);
            return false;
        }
        if (runnable == null)
        {
            final String errorMessage1 = StringLookup.get(35403);
            assertFail(2000, errorMessage, new NullPointerException(errorMessage1), /* throw */ true);
            return false;
        }
        if (!handler.post(runnable))
        {
            final String errorMessage1 = StringLookup.get(35404);
            assertFail(1000, errorMessage, new IllegalThreadStateException(errorMessage1), /* throw */ true);
            return false;
        }
        return true;
    }

    /**
     * Starts the given Runnable in a background thread and returns immediately. The thread executes
     * in a threadpool, so that only a few Runnables will be running at a time.
     * Asserts that the runnable is not null.
     *
     * @return true if the runnable was submitted to the pool successfully, false otherwise
     */
    public static boolean runInBackground(final SafeRunnable runnable)
    {
        final String errorMessage = StringLookup.get(35405);

        if (runnable == null)
        {
            final String errorMessage1 = StringLookup.get(35406);
            assertFail(2000, errorMessage, new NullPointerException(errorMessage1), true);
            return false;
        }
        try
        {
            sThreadPoolExecutor.execute(runnable);
            return true;
        }
        catch (final RejectedExecutionException e)
        {
            assertFail(1000, errorMessage, e, true);
            return false;
        }
    }

    /**
     * Wraps a {@link SafeRunnable} with a {@link WeakReference}. This serves two purposes:
     * 1. Allows the delegate to be {@link WeakReference cleared} to break circular
     * references.
     * 2. Allows optional waiting on the wrapper to finish. See
     * {@link #waitUntilFinished(long)}.
     */
    public static class WeakSafeRunnable extends SafeRunnable
    {
        /**
         * Only a weak reference is held, so the caller must keep the delegate reachable until it
         * runs, or it may be collected and skipped.
         */
        final WeakReference<SafeRunnable> weakDelegate;

        public WeakSafeRunnable(final SafeRunnable weakDelegate)
        {
            this.weakDelegate = new WeakReference<>(weakDelegate);
        }

        @Override
        public void runImpl()
        {
            final SafeRunnable delegate = weakDelegate.get();
            // Cleared by Timer.cancel or collected: only logged, and the wrapper still counts as
            // finished for waiters.
            if (delegate == null)
            {
                Logger.log(4000, StringLookup.get(45777), null, StringLookup.get(45776));
            }
            else
            {
                delegate.run();
            }
        }
    }

    /**
     * Runnable that keeps track of times and can be waited on.
     */
    public abstract static class SafeRunnable implements java.lang.Runnable
    {
        public volatile String exceptionLogMessage;

        /**
         * Counted down once, in run's finally, so waiters are released even after an exception.
         * After a first run, later waits return true at once.
         */
        private final CountDownLatch finishedLatch = new CountDownLatch(1);

        volatile long started;
        volatile long finished;
        volatile Exception exceptionCaught;

        public final boolean waitUntilFinished(final long extraMSToWait)
        {
            try
            {
                // True if run finished within the given time; false on timeout or interruption.
                return finishedLatch.await(extraMSToWait, TimeUnit.MILLISECONDS);
            }
            catch (final InterruptedException e)
            {
                // if interrupted, return false, meaning we did not finish
                return false;
            }
        }

        @Override
        public final void run()
        {
            try
            {
                started = System.currentTimeMillis();
                // Only Exceptions are caught. An Error still propagates, but finally still records
                // the finish time and releases waiters.
                runImpl();
            }
            catch (final Exception e)
            {
                exceptionCaught = e;

                final String customMessage = exceptionLogMessage;
                // A null or empty custom message falls back to the default one.
                final String logMessage = (customMessage == null || customMessage.isEmpty())
                    ? StringLookup.get(56056)
                    : customMessage;

                assertFail(1000, logMessage, e, true);
            }
            finally
            {
                finished = System.currentTimeMillis();
                finishedLatch.countDown();
            }
        }

        public abstract void runImpl();
    }

    /**
     * Utility class for managing a "timer" safely. Refer to {@link Handler#postAtTime} for details on
     * "timers".
     */
    public static class Timer
    {
        private final Handler handler;
        private final SafeRunnable safeRunnable;
        /**
         * Null means nothing is pending; isCancelledOrNotStarted reports this.
         */
        private WeakSafeRunnable weakSafeRunnable;

        public Timer(final Handler handler, final SafeRunnable runnable)
        {
            this.handler = handler;
            this.safeRunnable = runnable;
        }

        public void restartWithDelay(final long delayMsec)
        {
            // Cancels first so at most one post from this Timer is pending.
            cancel();

            if (safeRunnable instanceof WeakSafeRunnable)
            {
                weakSafeRunnable = (WeakSafeRunnable) safeRunnable;
            }
            else
            {
                // A fresh wrapper on each restart, so clearing the previous one in cancel() leaves
                // safeRunnable itself usable.
                weakSafeRunnable = new WeakSafeRunnable(safeRunnable);
            }

            // On failure the Timer reads as not started.
            if (!SafetyUtil.runAfterDelay(delayMsec, handler, weakSafeRunnable))
            {
                // Some error in scheduling the timer. Null out the timer variable.
                weakSafeRunnable = null;
            }
        }

        public void cancel()
        {
            if (handler != null && weakSafeRunnable != null)
            {
                handler.removeCallbacks(weakSafeRunnable);
                // Clearing turns a wrapper that still runs into a logged no-op. The caller's own
                // wrapper is left intact so later restarts still run it.
                if (weakSafeRunnable != safeRunnable)
                {
                    weakSafeRunnable.weakDelegate.clear();
                }
                weakSafeRunnable = null;
            }
        }

        /**
         * Stays false after the timer fires; only cancel() or a failed restart makes it true.
         */
        public boolean isCancelledOrNotStarted()
        {
            return weakSafeRunnable == null;
        }
    }
}
