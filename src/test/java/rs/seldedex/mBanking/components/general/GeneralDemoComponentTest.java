package rs.seldedex.mBanking.components.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import StringLookup.StringLookup;
import bankserver.BankServer;
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.components.General.DemoComponent.DemoComponent;
import rs.seldedex.mBanking.util.Constants;
import rs.seldedex.mBanking.util.Menu;

/**
 * The demo element logs the built-in demo user in and would then load the demo's pages; the login's password digest
 * is made with an algorithm named by a hidden string, so the server refuses it and the demo stops at its login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeneralDemoComponentTest {
    private final BankServer server = new BankServer();

    @After public void stop() { server.stop(); }

    private AppCompatActivity demo() throws Exception {
        AppCompatActivity activity = GeneralHost.activity(false);
        BankServer.pointAppAt(server.start(0));
        Menu.pages = new ArrayList<>();
        GeneralHost.add(activity, new DemoComponent(), ComponentHost.page("demo", "{}"), null);
        return activity;
    }

    // The demo user (whose password is its name) is refused: the component sends Helper.makeSHA1's fallback (its
    // algorithm is a hidden string, Helper.java:457), the server checks the real digest. The demo stops there.
    @Test public void demoUserIsRefusedForTheAppsDigest() throws Exception {
        server.addUser(StringLookup.lookup(18010), StringLookup.lookup(18010), "0101990710007", "Demo", "User", "demo@example.com");
        demo();
        ComponentHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));

        assertEquals("Wrong username or password", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(Menu.pages.isEmpty());
    }

    // A server without the demo: its message is shown and the demo's server configuration is undone.
    @Test public void refusedDemoShowsTheServersMessage() throws Exception {
        demo();
        ComponentHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));

        assertEquals("Demo is not available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(Constants.API_SERVER.endsWith(StringLookup.get(33198)));
    }
}
