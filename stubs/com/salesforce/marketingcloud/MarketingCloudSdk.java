// STAND-IN (outside code): missing SDK class, written from the app's callers (MyApplication, DashboardManager, PinLoginComponent, the inbox and push code). The Marketing Cloud server is not reached: messages arrive only through this API.
package com.salesforce.marketingcloud;

import android.content.Context;

import com.salesforce.marketingcloud.messages.iam.InAppMessageManager;
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager;
import com.salesforce.marketingcloud.messages.push.PushMessageManager;
import com.salesforce.marketingcloud.registration.RegistrationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK entry point: init keeps the config and builds the managers, then reports its status;
 * requestSdk hands the instance to a listener at once when ready, or after init otherwise.
 */
public final class MarketingCloudSdk {

    public interface InitializationListener {
        void complete(InitializationStatus status);
    }

    public interface WhenReadyListener {
        void ready(MarketingCloudSdk sdk);
    }

    private static final String TAG = "MarketingCloudSdk";
    private static volatile MarketingCloudSdk instance;
    private static final List<WhenReadyListener> waiting = new ArrayList<>();
    private static int logLevel = MCLogListener.WARN;
    private static MCLogListener logListener;

    private final MarketingCloudConfig config;
    private final RegistrationManager registrationManager;
    private final InAppMessageManager inAppMessageManager;
    private final InboxMessageManager inboxMessageManager;
    private final PushMessageManager pushMessageManager;

    private MarketingCloudSdk(Context context, MarketingCloudConfig config) {
        this.config = config;
        this.registrationManager = new RegistrationManager(context, config.delayRegistrationUntilContactKeyIsSet());
        this.inAppMessageManager = new InAppMessageManager();
        this.inboxMessageManager = new InboxMessageManager(config.inboxEnabled());
        this.pushMessageManager = new PushMessageManager(config.senderId(), registrationManager);
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setLogListener(MCLogListener listener) {
        logListener = listener;
    }

    public static void log(int level, String message, Throwable throwable) {
        MCLogListener listener = logListener;
        if (listener != null && level >= logLevel) {
            listener.out(level, TAG, message, throwable);
        }
    }

    public static void init(Context context, MarketingCloudConfig config, InitializationListener listener) {
        InitializationStatus status;
        List<WhenReadyListener> ready;
        synchronized (MarketingCloudSdk.class) {
            try {
                instance = new MarketingCloudSdk(context.getApplicationContext(), config);
                status = new InitializationStatus(InitializationStatus.Status.SUCCESS, null);
            } catch (RuntimeException e) {
                status = new InitializationStatus(InitializationStatus.Status.FAILED, e);
            }
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        log(MCLogListener.INFO, "init: " + status.status(), status.unrecoverableException());
        if (listener != null) {
            listener.complete(status);
        }
        MarketingCloudSdk sdk = instance;
        if (sdk != null) {
            for (WhenReadyListener l : ready) {
                l.ready(sdk);
            }
        }
    }

    public static boolean isReady() {
        return instance != null;
    }

    /** The instance; init must have run. */
    public static MarketingCloudSdk getInstance() {
        MarketingCloudSdk sdk = instance;
        if (sdk == null) {
            throw new IllegalStateException("MarketingCloudSdk.init() has not been called");
        }
        return sdk;
    }

    public static void requestSdk(WhenReadyListener listener) {
        MarketingCloudSdk sdk;
        synchronized (MarketingCloudSdk.class) {
            sdk = instance;
            if (sdk == null) {
                waiting.add(listener);
                return;
            }
        }
        listener.ready(sdk);
    }

    public MarketingCloudConfig getMarketingCloudConfig() {
        return config;
    }

    public RegistrationManager getRegistrationManager() {
        return registrationManager;
    }

    public InAppMessageManager getInAppMessageManager() {
        return inAppMessageManager;
    }

    public InboxMessageManager getInboxMessageManager() {
        return inboxMessageManager;
    }

    public PushMessageManager getPushMessageManager() {
        return pushMessageManager;
    }
}
