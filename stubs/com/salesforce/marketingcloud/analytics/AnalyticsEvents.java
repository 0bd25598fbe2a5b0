// STAND-IN (outside code): missing Marketing Cloud SDK class, written from its caller (analytics.stats.StatsManager). Holds the sources of tracked events.
package com.salesforce.marketingcloud.analytics;

/** The SDK's analytics event kinds. */
public final class AnalyticsEvents {
    private AnalyticsEvents() {
    }

    /** Where a tracked JSON event comes from; the tree names no source. */
    public enum EventSource {
    }
}
