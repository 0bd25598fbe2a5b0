// STAND-IN (outside code): missing Marketing Cloud SDK class, written from its caller (analytics.stats.StatsManager). The kinds of alarm and how long their retries wait.
package com.salesforce.marketingcloud.alarms;

/** The SDK's alarms. */
public final class Alarms {
    private Alarms() {
    }

    /** An alarm kind: a retry first waits initialIntervalMillis, then twice as long each time, up to maxIntervalMillis. */
    public enum AlarmType {
        DEVICE_STATS(60_000L, 24L * 60L * 60_000L);

        final long initialIntervalMillis;
        final long maxIntervalMillis;

        AlarmType(long initialIntervalMillis, long maxIntervalMillis) {
            this.initialIntervalMillis = initialIntervalMillis;
            this.maxIntervalMillis = maxIntervalMillis;
        }
    }
}
