// STAND-IN (outside code): missing SDK class, written from the app's callers (MyApplication, DashboardManager, PinLoginComponent, the inbox and push code). The Marketing Cloud server is not reached: messages arrive only through this API.
package com.salesforce.marketingcloud.messages.push;

import com.google.firebase.messaging.RemoteMessage;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.registration.RegistrationManager;

/** Push token handling; a push is Marketing Cloud's when it comes from the configured sender id. */
public final class PushMessageManager {

    private final String senderId;
    private final RegistrationManager registrationManager;

    public PushMessageManager(String senderId, RegistrationManager registrationManager) {
        this.senderId = senderId;
        this.registrationManager = registrationManager;
    }

    public static boolean isMarketingCloudPush(RemoteMessage message) {
        if (message == null || !MarketingCloudSdk.isReady()) {
            return false;
        }
        String sender = MarketingCloudSdk.getInstance().getMarketingCloudConfig().senderId();
        return sender != null && sender.equals(message.getFrom());
    }

    public void setPushToken(String token) {
        if (token != null && !token.isEmpty()) {
            registrationManager.setSystemToken(token);
        }
    }

    public String getPushToken() {
        return registrationManager.getSystemToken();
    }

    public String getSenderId() {
        return senderId;
    }
}
