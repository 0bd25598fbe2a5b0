// STAND-IN (outside code): missing SDK class, written from the app's callers (MyApplication, DashboardManager, PinLoginComponent, the inbox and push code). The Marketing Cloud server is not reached: messages arrive only through this API.
package com.salesforce.marketingcloud.sfmcsdk;

import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.messages.push.PushMessageManager;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener;

/** The umbrella SDK: hands out the push module once MarketingCloudSdk is ready. */
public final class SFMCSdk {

    public interface SFMCSdkReadyListener {
        void ready(SFMCSdk sdk);
    }

    private final MarketingCloudSdk marketingCloudSdk;

    private SFMCSdk(MarketingCloudSdk marketingCloudSdk) {
        this.marketingCloudSdk = marketingCloudSdk;
    }

    public static void requestSdk(final SFMCSdkReadyListener listener) {
        MarketingCloudSdk.requestSdk(new MarketingCloudSdk.WhenReadyListener() {
            @Override
            public void ready(MarketingCloudSdk sdk) {
                listener.ready(new SFMCSdk(sdk));
            }
        });
    }

    /** The push module. */
    public void mp(PushModuleReadyListener listener) {
        listener.ready(new PushModuleInterface() {
            @Override
            public PushMessageManager getPushMessageManager() {
                return marketingCloudSdk.getPushMessageManager();
            }
        });
    }
}
