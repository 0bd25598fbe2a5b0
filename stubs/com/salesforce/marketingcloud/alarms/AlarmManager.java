// STAND-IN (outside code): missing Marketing Cloud SDK class, written from its caller (analytics.stats.StatsManager). Timed alarms with back-off: scheduleRetry sets the next one, listeners hear it fire.
package com.salesforce.marketingcloud.alarms;

import androidx.annotation.NonNull;

import com.salesforce.marketingcloud.alarms.Alarms.AlarmType;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Keeps one pending alarm per type, fired on a timer thread while the process lives. Each retry
 * doubles the wait (see AlarmType) until reset.
 */
public class AlarmManager {

    /** Told when an alarm of a type it registered for fires. */
    public interface AlarmListener {
        void onAlarm(@NonNull AlarmType type);
    }

    private final ScheduledExecutorService timer;
    private final Map<AlarmType, Set<AlarmListener>> listeners = new EnumMap<>(AlarmType.class);
    private final Map<AlarmType, ScheduledFuture<?>> pending = new EnumMap<>(AlarmType.class);
    private final Map<AlarmType, Long> lastInterval = new EnumMap<>(AlarmType.class);

    public AlarmManager() {
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, runnable -> {
            Thread thread = new Thread(runnable, "AlarmManager");
            thread.setDaemon(true);
            return thread;
        });
        executor.setRemoveOnCancelPolicy(true);
        timer = executor;
    }

    public synchronized void registerListener(@NonNull AlarmListener listener, @NonNull AlarmType... types) {
        for (AlarmType type : types) {
            Set<AlarmListener> set = listeners.get(type);
            if (set == null) {
                set = new LinkedHashSet<>();
                listeners.put(type, set);
            }
            set.add(listener);
        }
    }

    public synchronized void unregisterListeners(@NonNull AlarmType... types) {
        for (AlarmType type : types) {
            listeners.remove(type);
        }
    }

    /** Sets the type's next alarm after the next back-off interval, replacing a pending one. */
    public synchronized void scheduleRetry(@NonNull final AlarmType type) {
        Long last = lastInterval.get(type);
        long interval = last == null ? type.initialIntervalMillis : Math.min(last * 2, type.maxIntervalMillis);
        lastInterval.put(type, interval);
        ScheduledFuture<?> previous = pending.put(type, timer.schedule(() -> fire(type), interval, TimeUnit.MILLISECONDS));
        if (previous != null) {
            previous.cancel(false);
        }
    }

    /** Drops the type's pending alarm; it fires again only when scheduled again. */
    public synchronized void cancel(@NonNull AlarmType type) {
        ScheduledFuture<?> previous = pending.remove(type);
        if (previous != null) {
            previous.cancel(false);
        }
    }

    /** Forgets the type's back-off, so its next retry waits the first interval again. */
    public synchronized void reset(@NonNull AlarmType type) {
        lastInterval.remove(type);
    }

    private void fire(AlarmType type) {
        Set<AlarmListener> toNotify;
        synchronized (this) {
            pending.remove(type);
            Set<AlarmListener> set = listeners.get(type);
            toNotify = set == null ? null : new LinkedHashSet<>(set);
        }
        if (toNotify != null) {
            for (AlarmListener listener : toNotify) {
                listener.onAlarm(type);
            }
        }
    }
}
