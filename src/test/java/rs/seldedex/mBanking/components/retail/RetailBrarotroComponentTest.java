package rs.seldedex.mBanking.components.retail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.brarotro.mobile.messaging.MobileMessaging;
import org.brarotro.mobile.messaging.User;
import org.brarotro.mobile.messaging.chat.InAppChat;
import org.brarotro.mobile.messaging.chat.core.JwtProvider;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import bankserver.BankServer;
import bankserver.RetailCalls;
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.components.Retail.Brarotro.BrarotroActivity;
import rs.seldedex.mBanking.components.Retail.Brarotro.BrarotroComponent;
import rs.seldedex.mBanking.models.Page;

/** The chat element (MyApplication runs: the element hands it to the chat's configuration). */
@RunWith(RobolectricTestRunner.class)
public class RetailBrarotroComponentTest {
    private final BankServer server = new BankServer();

    @After public void stop() { server.stop(); }

    // The element signs the customer in to the chat with the bank's token and details, then opens the chat.
    @Test public void chatOpensForTheCustomerWithTheBanksToken() throws Exception {
        FragmentActivity activity = ComponentHost.activity();
        ComponentHost.login(server);
        Page page = ComponentHost.page("chat", "{}");
        ComponentHost.add(activity, new BrarotroComponent(), page, ComponentHost.element(page));
        ComponentHost.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrarotroActivity.class.getName(), chat.getComponent().getClassName());

        User[] user = new User[1];
        MobileMessaging.getInstance(activity).fetchUser(new MobileMessaging.ResultListener<User>() {
            @Override public void onResult(org.brarotro.mobile.messaging.mobileapi.Result<User, org.brarotro.mobile.messaging.mobileapi.MobileMessagingError> result) {
                user[0] = result.getData();
            }
        });
        assertEquals("Ana", user[0].getFirstName());
        String[] jwt = new String[1];
        InAppChat.getInstance(activity).getWidgetJwtProvider().provideJwt(new JwtProvider.JwtCallback() {
            @Override public void onJwtReady(String token) { jwt[0] = token; }
            @Override public void onJwtError(Throwable error) { }
        });
        assertEquals(RetailCalls.of(server).chatTokens.get("demo"), jwt[0]);
        assertEquals(jwt[0].split("\\.").length, 3);

        // The activity, started with that Intent, loads the chat widget with that token.
        Robolectric.buildActivity(BrarotroActivity.class, chat).setup();
        ComponentHost.await(() -> InAppChat.getInstance(activity).getLivechatWidgetApi().getLoaded());
        assertTrue(InAppChat.getInstance(activity).getLivechatWidgetApi().getLoaded());
    }
}
