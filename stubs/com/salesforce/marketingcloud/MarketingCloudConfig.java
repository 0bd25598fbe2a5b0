// STAND-IN (outside code): missing SDK class, written from the app's callers (MyApplication, DashboardManager, PinLoginComponent, the inbox and push code). The Marketing Cloud server is not reached: messages arrive only through this API.
package com.salesforce.marketingcloud;

import android.app.PendingIntent;
import android.content.Context;

import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions;

/** The SDK settings; build() checks that the ids and the server URL are set. */
public final class MarketingCloudConfig {

    /** Opens a URL from a message: returns the PendingIntent to fire, or null when handled. */
    public interface UrlHandler {
        PendingIntent handleUrl(Context context, String url, String urlHandlerId);
    }

    private final String applicationId;
    private final String accessToken;
    private final String senderId;
    private final String marketingCloudServerUrl;
    private final String mid;
    private final boolean delayRegistrationUntilContactKeyIsSet;
    private final boolean inboxEnabled;
    private final NotificationCustomizationOptions notificationCustomizationOptions;
    private final UrlHandler urlHandler;

    private MarketingCloudConfig(Builder b) {
        applicationId = b.applicationId;
        accessToken = b.accessToken;
        senderId = b.senderId;
        marketingCloudServerUrl = b.marketingCloudServerUrl;
        mid = b.mid;
        delayRegistrationUntilContactKeyIsSet = b.delayRegistrationUntilContactKeyIsSet;
        inboxEnabled = b.inboxEnabled;
        notificationCustomizationOptions = b.notificationCustomizationOptions;
        urlHandler = b.urlHandler;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String applicationId() { return applicationId; }
    public String accessToken() { return accessToken; }
    public String senderId() { return senderId; }
    public String marketingCloudServerUrl() { return marketingCloudServerUrl; }
    public String mid() { return mid; }
    public boolean delayRegistrationUntilContactKeyIsSet() { return delayRegistrationUntilContactKeyIsSet; }
    public boolean inboxEnabled() { return inboxEnabled; }
    public NotificationCustomizationOptions notificationCustomizationOptions() { return notificationCustomizationOptions; }
    public UrlHandler urlHandler() { return urlHandler; }

    public static final class Builder {
        private String applicationId;
        private String accessToken;
        private String senderId;
        private String marketingCloudServerUrl;
        private String mid;
        private boolean delayRegistrationUntilContactKeyIsSet;
        private boolean inboxEnabled;
        private NotificationCustomizationOptions notificationCustomizationOptions;
        private UrlHandler urlHandler;

        public Builder setApplicationId(String v) { applicationId = v; return this; }
        public Builder setAccessToken(String v) { accessToken = v; return this; }
        public Builder setSenderId(String v) { senderId = v; return this; }
        public Builder setMarketingCloudServerUrl(String v) { marketingCloudServerUrl = v; return this; }
        public Builder setMid(String v) { mid = v; return this; }
        public Builder setDelayRegistrationUntilContactKeyIsSet(boolean v) { delayRegistrationUntilContactKeyIsSet = v; return this; }
        public Builder setInboxEnabled(boolean v) { inboxEnabled = v; return this; }
        public Builder setNotificationCustomizationOptions(NotificationCustomizationOptions v) { notificationCustomizationOptions = v; return this; }
        public Builder setUrlHandler(UrlHandler v) { urlHandler = v; return this; }

        public MarketingCloudConfig build(Context context) {
            require(applicationId, "applicationId");
            require(accessToken, "accessToken");
            require(marketingCloudServerUrl, "marketingCloudServerUrl");
            if (notificationCustomizationOptions == null && context != null) {
                notificationCustomizationOptions = NotificationCustomizationOptions.create(context.getApplicationInfo().icon);
            }
            return new MarketingCloudConfig(this);
        }

        private static void require(String value, String name) {
            if (value == null || value.trim().isEmpty()) {
                throw new IllegalStateException(name + " must be set");
            }
        }
    }
}
