// STAND-IN (outside code): missing Marketing Cloud SDK class, written from its caller (analytics.stats.StatsManager). Splits the comma-joined record ids a stats request carries as its tag.
package com.salesforce.marketingcloud.analytics;

import androidx.annotation.NonNull;

/** Helpers of the analytics code. */
public final class AnalyticsUtils {
    private AnalyticsUtils() {
    }

    /** "4,5,6" gives {"4", "5", "6"}; an empty text gives no id. */
    @NonNull
    public static String[] splitIds(@NonNull String joined) {
        return joined.isEmpty() ? new String[0] : joined.split(",");
    }
}
