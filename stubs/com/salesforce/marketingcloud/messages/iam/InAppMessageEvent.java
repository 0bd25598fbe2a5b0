// STAND-IN (outside code): missing Marketing Cloud SDK class, written from its caller (analytics.stats.StatsManager). How one display of an in-app message ended: the reason, the button pressed, when it started and how long it showed.
package com.salesforce.marketingcloud.messages.iam;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;

/** The end of an in-app message's display. */
public final class InAppMessageEvent {
    private final String reason;
    private final InAppMessage.Button button;
    private final Date startDate;
    private final long duration;

    public InAppMessageEvent(@NonNull String reason, @Nullable InAppMessage.Button button, @NonNull Date startDate, long duration) {
        this.reason = reason;
        this.button = button;
        this.startDate = startDate;
        this.duration = duration;
    }

    @NonNull
    public String reason() { return reason; }

    /** The button that closed the message, if one did. */
    @Nullable
    public InAppMessage.Button button() { return button; }

    @NonNull
    public Date startDate() { return startDate; }

    /** Milliseconds the message showed. */
    public long duration() { return duration; }
}
