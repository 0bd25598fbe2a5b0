// STAND-IN (outside code): missing Marketing Cloud SDK class, written from its caller (analytics.stats.StatsManager). The tracking calls an analytics implementation may record; each does nothing unless overridden.
package com.salesforce.marketingcloud.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.marketingcloud.messages.iam.InAppMessage;
import com.salesforce.marketingcloud.messages.iam.InAppMessageEvent;
import com.salesforce.marketingcloud.sfmcsdk.components.events.Event;

import org.json.JSONObject;

import java.util.List;

/** Base of the SDK's analytics: an implementation overrides the calls it records. */
public abstract class BaseAnalytics {

    public void flush(long timestamp) {
    }

    public void resetSchedule(boolean clearHistory) {
    }

    public void trackEvents(@NonNull EventOrigin source, @NonNull Event... events) {
    }

    public void trackEvent(@NonNull AnalyticsEvents.EventSource source, @NonNull JSONObject event) {
    }

    public void trackCustom(@NonNull JSONObject payload) {
    }

    public void trackAttributes(@NonNull JSONObject attributes) {
    }

    public void trackMessage(@NonNull String messageId, @Nullable String eventName, @Nullable String eventValue,
                             @Nullable String eventSource) {
    }

    public void trackTags(@NonNull String action, @Nullable String name, @NonNull List<String> tags) {
    }

    public void trackInAppMessageSent(@NonNull InAppMessage message) {
    }

    public void trackInAppMessageOpen(@NonNull InAppMessage message) {
    }

    public void trackInAppMessageAction(@NonNull InAppMessage message, @NonNull InAppMessageEvent event) {
    }

    public void trackInAppMessageData(@NonNull InAppMessage message, @NonNull JSONObject data) {
    }
}
