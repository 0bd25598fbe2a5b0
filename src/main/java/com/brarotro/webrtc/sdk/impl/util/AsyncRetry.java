package com.brarotro.webrtc.sdk.impl.util;

import com.brarotro.webrtc.sdk.logging.Logger;

import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

import ypncmcas.t;

/**
 * This class provides a way to asynchronously retry a {@link Runnable}
 * using various backoff strategies.
 */
public final class AsyncRetry {

    private static final Logger LOGGER = Logger.getLogger(AsyncRetry.class.getName());
    /**
     * One thread shared by every instance built without a scheduler, so a long-running attempt
     * delays all the others.
     */
    private static final ScheduledExecutorService DEFAULT_SCHEDULER = Executors.newSingleThreadScheduledExecutor();

    /**
     * Various backoff strategies to be used
     */
    public enum BackoffStrategy {
        /**
         * provides exponential backoff
         */
        EXPONENTIAL
    }

    /**
     * Executor in charge of Runnable {@link #execute(Runnable)} scheduling
     */
    private final ScheduledExecutorService scheduler;

    /**
     * The future of the {@link Runnable} that is currently (synchronously) being executed.
     */
    private volatile ScheduledFuture<?> currentlyExecutingTask;

    /**
     * The future of a {@link Runnable} that has been scheduled for later asynchronous execution
     */
    private ScheduledFuture<?> pendingTask;

    /**
     * The maximum delay between a retry
     */
    private final long maxDelay;

    /**
     * The {@link TimeUnit} in which delays are to be interpreted
     */
    private final TimeUnit timeUnit;

    /**
     * The amount of attempts that have been made to execute the given {@link Runnable}. This value
     * is incremented right before each execution has been scheduled and reset to 0 when either
     * the execution has been successful or errored out after reaching maxAttempts attempts.
     * Its value is also reset to 0 when an execution fails after {@link #cancel()} has been invoked.
     */
    private final AtomicLong attempt;

    /**
     * The maximum amount of execution attempts
     */
    private final int maxAttempts;

    /**
     * The function that computes the backoff delay for a given attempt
     */
    private final Function<Long, Long> computeBackoff;

    /**
     * The {@link Runnable} to be invoked when the last attempt ended in success
     */
    private Runnable successCallback;

    /**
     * The {@link Runnable} to be invoked when the whole process ended up having failed (max attempts reached without success)
     */
    private Runnable failureCallback;

    /**
     * Indicates whether {@link #cancel()} has been invoked
     */
    private volatile boolean cancelled;

    private AsyncRetry(final BackoffStrategy strategy,
                       final long delay,
                       final long maxDelay,
                       final TimeUnit timeUnit,
                       final int maxAttempts,
                       final ScheduledExecutorService scheduler) {
        this.cancelled = false;
        this.currentlyExecutingTask = null;
        this.pendingTask = null;
        this.scheduler = Objects.isNull(scheduler) ? DEFAULT_SCHEDULER : scheduler;
        this.attempt = new AtomicLong(0);
        this.maxDelay = maxDelay;
        this.timeUnit = timeUnit;
        this.maxAttempts = maxAttempts;

        // EXPONENTIAL is the only enum value, so the linear branch runs only when the strategy is
        // null, which is the builder default. With delay 100 the exponential rule gives 200, 400
        // and 800 for attempts 1 to 3.
        if (Objects.equals(strategy, BackoffStrategy.EXPONENTIAL)) {
            this.computeBackoff = attempt -> Math.round(Math.pow(2, attempt)) * delay;
        } else {
            // Linear backoff
            this.computeBackoff = n -> n * delay;
        }
    }

    /**
     * Creates a fresh {@link Builder}
     *
     * @return a fresh {@link Builder}
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Cancels this entity in such a way that if the scheduled {@link Runnable} is currently being executed,
     * the interrupt will be invoked
     */
    public void cancel() {
        // Acts only while an attempt is running. An attempt still waiting out its delay stays
        // scheduled, and the flag stays false.
        ScheduledFuture<?> runningTask = currentlyExecutingTask;
        if(Objects.nonNull(runningTask)) {
            // Never cleared, so every later failure of this instance also ends without a retry.
            this.cancelled = true;
            runningTask.cancel(true);
        }
    }

    /**
     * Executes the given {@link Runnable} asynchronously and retries its execution if it fails (thus failing in such a manner
     * that its {@link Throwable} escapes the scope of {@link Runnable#run()}).
     * If {@link #execute(Runnable)} is invoked again while attempts are still in progress,
     * the given {@link Runnable} will be silently discarded.
     *
     * @param runnable the runnable to be executed
     */
    public void execute(final Runnable runnable) {
        // A non-zero count means a run is pending or in progress. The new runnable is dropped, not
        // queued.
        if (attempt.get() > 0) {
            return;
        }

        scheduleExecution(runnable);
    }

    /**
     * @return the backoff time the next execution will be scheduled
     */
    private long getBackoffDelay() {
        // Example: delay 100, maxDelay 10000, EXPONENTIAL. Attempt 7 computes 12800, which is
        // capped to 10000.
        return Math.min(computeBackoff.apply(attempt.get()), this.maxDelay);
    }

    /**
     * Factors out execution scheduling. This is needed cause we are scheduling executions recursively from the
     * inside of {@link Runnable}s scheduled by a preexisting execution.
     *
     * @param runnable the runnable to be passed on to preexisting execution
     */
    private synchronized void scheduleExecution(final Runnable runnable) {
        // The increment happens before getBackoffDelay() is evaluated, so even the first run waits
        // computeBackoff(1), for example 200 with delay 100.
        attempt.incrementAndGet();
        this.pendingTask = scheduler.schedule(() -> {
            try {
                ScheduledFuture<?> runningTask = currentlyExecutingTask;
                // Blocks until any previous attempt finishes, so two attempts never overlap.
                if (Objects.nonNull(runningTask)) {
                    runningTask.get();
                }

                // 1. Started executing
                synchronized (this) {
                    currentlyExecutingTask = pendingTask;
                    pendingTask = null;
                }
                // 2. User does stuff
                runnable.run();
                // 3. Finished executing
                attempt.set(0);
                Runnable onSuccess = successCallback;
                if (Objects.nonNull(onSuccess)) {
                    onSuccess.run();
                }
            } catch (final Exception e) {

                // After cancel(), a failing attempt ends the whole process, with no retry and no
                // failure callback.
                if(cancelled) {
                    LOGGER.warn(String.format(t.a(98241), e.getMessage()));
                    attempt.set(0);
                    return;
                }

                LOGGER.warn(String.format(t.a(98242), e.getMessage()));
                // The count is at least 1 here, so a maxAttempts of 0 (the builder default) never
                // matches and retries continue without limit.
                if (attempt.get() != this.maxAttempts) {
                    scheduleExecution(runnable);
                } else {
                    // The count returns to 0 with or without a failure callback, so
                    // waitForCompletion returns and a later execute() runs again.
                    attempt.set(0);
                    if (Objects.nonNull(failureCallback)) {
                        failureCallback.run();
                    }
                }
            } finally {
                // Also runs after a retry has been scheduled, so the running marker is null while
                // the next attempt waits.
                currentlyExecutingTask = null;
            }
        }, getBackoffDelay(), this.timeUnit);
    }

    /**
     * Use this to specify a {@link Runnable} that is to be executed when the last
     * execution attempt finished successfully
     *
     * @param successCallback the {@link Runnable} to be invoked on last execution success
     */
    public void onSuccess(final Runnable successCallback) {
        this.successCallback = successCallback;
    }

    /**
     * Use this to specify a {@link Runnable} that is to be executed when no more attempts
     * to execute the current {@link Runnable} passed on {@link #execute(Runnable)} are allowed.
     *
     * @param failureCallback the {@link Runnable} to be invoked on last execution failure
     */
    public void onFailure(final Runnable failureCallback) {
        this.failureCallback = failureCallback;
    }

    /**
     * Synchronously waits for either:
     * <ul>
     *     <li>the current {@link Runnable} to be completely processed if one exists</li>
     *     <li>a result to be available and retrieved if a {@link #scheduleExecution(Runnable)} is currently in process</li>
     *     <li>The whole AsyncRetry to be completely processed if {@link #execute(Runnable)} has been invoked but its {@link Runnable} is its not yet being executed.</li>
     * </ul>
     *
     * @param timeout the maximum time to wait
     * @param unit the time unit of the timeout argument
     * @throws ExecutionException if the computation threw an
     * exception
     * @throws InterruptedException if the current thread was interrupted
     * while waiting
     * @throws TimeoutException if the wait timed out
     */
    public void waitForCompletion(final long timeout, final TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
        // The timeout bounds each get, not the whole wait. The loop re-checks the count, without
        // blocking, while no attempt is running.
        while (attempt.get() > 0) {
            ScheduledFuture<?> runningTask = this.currentlyExecutingTask;
            if (Objects.nonNull(runningTask)) {
                try {
                    // Cancellation caused by cancel() is ignored so the loop can re-check the
                    // count.
                    runningTask.get(timeout, unit);
                } catch (final CancellationException ignored) {}
            }
        }
    }

    /**
     * Builder for {@link AsyncRetry}
     */
    public static final class Builder {
        private ScheduledExecutorService scheduler;
        /**
         * Left null, this selects the linear backoff.
         */
        private BackoffStrategy backoffStrategy;
        private long delay;
        /**
         * Read in timeUnit: 10000 means 10 seconds with the default MILLISECONDS but is
         * reinterpreted if the unit changes.
         */
        private long maxDelay = 10000L;
        private TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        /**
         * 0 unless set, and with 0 retries never stop (see scheduleExecution).
         */
        private int maxAttempts;

        public Builder scheduler(final ScheduledExecutorService scheduledExecutorService) {
            this.scheduler = scheduledExecutorService;
            return this;
        }

        public Builder backoff(final BackoffStrategy backoffStrategy) {
            this.backoffStrategy = backoffStrategy;
            return this;
        }

        /**
         * The base delay from which the backoff of the scheduled {@link Runnable#run()} execution is computed.
         *
         * @param delay the delay to be used to offset certain behaviour of the attempted {@link Runnable#run()}
         * @return the reference to this {@link Builder} instance
         */
        public Builder delay(final long delay) {
            this.delay = delay;
            return this;
        }

        /**
         * @param maxDelay The maximum time to pass to the {@link Runnable#run()} execution that has been scheduled.
         * @return the reference to this {@link Builder} instance
         */
        public Builder maxDelay(final long maxDelay) {
            this.maxDelay = maxDelay;
            return this;
        }

        /**
         * @param timeUnit The timeunit in which to interpret delays
         * @return the reference to this {@link Builder} instance
         */
        public Builder timeUnit(final TimeUnit timeUnit) {
            this.timeUnit = timeUnit;
            return this;
        }

        public Builder maxAttempts(final int maxAttempts) {
            this.maxAttempts = maxAttempts;
            return this;
        }

        /**
         * @return the built {@link AsyncRetry} instance
         */
        public AsyncRetry build() {
            return new AsyncRetry(
                    this.backoffStrategy,
                    this.delay,
                    this.maxDelay,
                    this.timeUnit,
                    this.maxAttempts,
                    this.scheduler
            );
        }
    }
}
