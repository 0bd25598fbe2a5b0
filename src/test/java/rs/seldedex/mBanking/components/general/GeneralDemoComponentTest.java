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
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.Menu;
import rs.seldedex.mBanking.util.MenuType;

/**
 * The demo element logs the built-in demo user in and loads the demo's pages. Its last step, the theme, reads
 * the theme's date with a pattern that is a hidden string (no pattern under a token), so the demo activity it then
 * opens is not reached here.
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

    // The demo user (whose password is its name) is logged in and the demo's pages replace the menu.
    @Test public void demoUserIsLoggedInAndItsPagesLoaded() throws Exception {
        server.addUser(StringLookup.lookup(18010), StringLookup.lookup(18010), "0101990710007", "Demo", "User", "demo@example.com");
        demo();
        ComponentHost.await(() -> !Menu.pages.isEmpty());

        assertEquals("Demo User", Helper.retailUser.getFullName());
        assertEquals("dashboard", Menu.pages.get(0).getPageId());
        assertEquals(MenuType.TAB_BAR, Menu.type);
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
