package rs.seldedex.mBanking.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.messages.iam.InAppMessage;
import com.salesforce.marketingcloud.messages.iam.InAppMessageManager;
import com.salesforce.marketingcloud.messages.inbox.InboxMessage;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import StringLookup.StringLookup;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.activities.SplashScreenActivity;
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.components.Retail.MessageHub.MessageHubInbox.MessageHubInboxComponent;
import rs.seldedex.mBanking.models.Page;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.util.Helper;

/**
 * Marketing Cloud messages as MyApplication.onCreate sets the SDK up: an in-app message waits for the login, the
 * message hub's promotions list shows the inbox, and a
 * Marketing Cloud push reaching MyIncomingCallService leads to the start screen with its link. The notification
 * itself is not posted: the service asks getSystemService for the notification service by a hidden-string name
 * (a path that stays as written), so the test looks at the tap target it builds first. Other pushes go to
 * PushMessageResolver, which stops at the same kind of name. One test, in a sandbox of its own: a second
 * MyApplication.onCreate in one sandbox stops the personalization SDK (see MyApplicationTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "marketingcloud.messages.sandbox")
public class MarketingCloudMessagesTest {

    @Test
    public void inAppMessagesWaitForTheLoginInboxIsListedAndPushesOpenTheStart() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        try {
            // in-app: kept back while logged out, its id remembered for DashboardManager; not replaced once logged in
            InAppMessageManager messages = MarketingCloudSdk.getInstance().getInAppMessageManager();
            Helper.LOGGED_IN = false;
            messages.addMessage(new InAppMessage("iam-1", "Offer", "A new card", null));
            assertEquals("iam-1", Helper.getDelayedMessageId());
            Helper.LOGGED_IN = true;
            messages.addMessage(new InAppMessage("iam-2", "Offer", "Another", null));
            assertEquals("iam-1", Helper.getDelayedMessageId());

            // inbox: the promotions widget of the message hub lists the SDK's inbox messages
            MarketingCloudSdk.getInstance().getInboxMessageManager().addMessage(new InboxMessage("in-1", "offers", "Card offer", null, new Date(1000)));
            MarketingCloudSdk.getInstance().getInboxMessageManager().addMessage(new InboxMessage("in-2", "offers", "Loan offer", null, new Date(2000)));
            Page page = ComponentHost.page("promotions", new JSONObject().put(StringLookup.get(95122), true).toString());
            MessageHubInboxComponent promotions = ComponentHost.add(ComponentHost.activity(), new MessageHubInboxComponent(), page, ComponentHost.element(page));
            assertEquals(2, ((RecyclerView) promotions.getView().findViewById(R.id.contentView)).getAdapter().getItemCount());

            // push from the configured sender, before any screen is up: the start screen, with the push's link
            Bundle push = new Bundle();
            push.putString("from", MarketingCloudSdk.getInstance().getMarketingCloudConfig().senderId());
            push.putString(StringLookup.get(101864), "Your statement is ready");
            push.putString(StringLookup.get(101865), "Statement");
            push.putString(StringLookup.get(101866), "statement/2026-11");
            Robolectric.buildService(MyIncomingCallService.class).get().onMessageReceived(new RemoteMessage(push));

            // the tap target's request code is the notification's random id, 1000..9998
            PendingIntent tap = null;
            for (int code = 1000; tap == null && code < 9999; code++) {
                tap = PendingIntent.getActivity(app, code, new Intent(app, SplashScreenActivity.class),
                        PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
            }
            assertNotNull(tap);
            assertEquals("statement/2026-11", shadowOf(tap).getSavedIntent().getStringExtra(StringLookup.get(101863)));
        } finally {
            Helper.LOGGED_IN = false;
            Helper.setDelayedMessageId(null);
        }
    }
}
