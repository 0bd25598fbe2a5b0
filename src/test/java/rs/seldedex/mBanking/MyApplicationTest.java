package rs.seldedex.mBanking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.activity.ComponentActivity;

import com.dortevik.revelocksdklib.WindowCallbackWrapper;
import com.microblink.photopay.MicroblinkSDK;
import com.microblink.photopay.intent.IntentDataTransferMode;
import com.salesforce.marketingcloud.MarketingCloudSdk;

import org.brarotro.mobile.messaging.MobileMessaging;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import shield.StringLookup;

/**
 * In its own sandbox: a second MyApplication.onCreate in one sandbox stops the already started personalization SDK,
 * whose event save needs a charset named by a hidden string (a path that stays as written).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "rs.seldedex.mBanking.MyApplication")
public class MyApplicationTest {

    // onCreate starts every SDK the way the app calls them; the monitoring SDK hooks the next resumed screen.
    @Test
    public void onCreateStartsTheSdks() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

        assertTrue(MarketingCloudSdk.isReady());
        assertTrue(MarketingCloudSdk.getInstance().getMarketingCloudConfig().inboxEnabled());
        assertEquals(IntentDataTransferMode.PERSISTED_OPTIMISED, MicroblinkSDK.getIntentDataTransferMode());
        // No licence file ships, and the check stays in force.
        assertFalse(MicroblinkSDK.isLicenceValid());
        assertEquals(StringLookup.get(45564), MobileMessaging.getInstance(app).getApplicationCode());

        ComponentActivity screen = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        assertTrue(screen.getWindow().getCallback() instanceof WindowCallbackWrapper);
        app.getSdkManager().stop();
        assertFalse(screen.getWindow().getCallback() instanceof WindowCallbackWrapper);
    }
}
