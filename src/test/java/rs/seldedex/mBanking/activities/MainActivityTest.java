package rs.seldedex.mBanking.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import StringLookup.StringLookup;
import bankserver.BankServer;
import de.greenrobot.event.EventBus;
import rs.seldedex.mBanking.events.LogoutEvent;
import rs.seldedex.mBanking.events.QRPaymentEvent;
import rs.seldedex.mBanking.events.UnauthorisedAccessEvent;
import rs.seldedex.mBanking.models.RetailUser;
import rs.seldedex.mBanking.services.AnonymousRetailLoginService;
import rs.seldedex.mBanking.util.Helper;

// The logged-in shell, started with LoginActivity's Intent after a demo/demo login against the bank server stand-in.
// Two steps of its onCreate stay as written: the menu choice (MenuResolver.init) compares two hidden-string names,
// which the tokens never make equal, and with the Dortevik SDK started the national ID is hashed with an algorithm
// named by a hidden string. The application here is MyApplication with its SDKs not started (MyApplicationTest
// starts them), so the shell runs; its jobs tested here: logout and timeout back to the start, QR payment and deep link hand-on.
@RunWith(RobolectricTestRunner.class)
@Config(application = MainActivityTest.NoSdkApplication.class)
public class MainActivityTest {

    public static class NoSdkApplication extends rs.seldedex.mBanking.MyApplication {
        @Override
        public void onCreate() {
        }
    }

    private final java.util.List<ActivityController<MainActivity>> started = new java.util.ArrayList<>();

    private MainActivity start(Intent intent) {
        started.add(Robolectric.buildActivity(MainActivity.class, intent).setup());
        return started.get(started.size() - 1).get();
    }

    // the shells leave the event bus, and what they set goes back to the class defaults for the tests after them
    @After
    public void leave() {
        for (ActivityController<MainActivity> c : started) c.pause();
        EventBus.getDefault().removeAllStickyEvents();
        Helper.LOGGED_IN = false;
        Helper.retailUser = null;
        Helper.deepLink = null;
        rs.seldedex.mBanking.util.Menu.anonymousMenuType = rs.seldedex.mBanking.util.MenuType.TAB_BAR;
    }

    // A menu's logout (reason 4): the server session ends, an anonymous session is made, the shell returns the reason.
    @Test
    public void logoutEndsTheSessionAndReturnsTheReasonToLogin() throws Exception {
        BankServer server = new BankServer();
        BankServer.pointAppAt(server.start(0));
        try {
            rs.seldedex.mBanking.MyApplication.USER_AGENT = "test";
            // as SplashScreenActivity leaves it from the stand-in server's anonymous layout
            rs.seldedex.mBanking.util.Menu.anonymousMenuType = rs.seldedex.mBanking.util.MenuType.NONE;
            // what LoginUsernamePasswordComponent sends, with the digest Helper.makeSHA1 means to make
            JSONObject request = new JSONObject().put(StringLookup.lookup(17535), "demo")
                    .put(StringLookup.lookup(17536), rs.seldedex.mBanking.components.ComponentHost.digest("demo"));
            AnonymousRetailLoginService login = new AnonymousRetailLoginService();
            Object[] reply = new Object[1];
            login.getPromise().done(result -> reply[0] = result);
            login.execute(StringLookup.lookup(17538), request.toString()).get(30, TimeUnit.SECONDS);
            await(() -> reply[0] != null);
            Helper.retailUser = new RetailUser(new JSONObject(reply[0].toString()));

            Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                    .putExtra(strings.StringLookup.lookup(88175), LoginActivity.CLIENT_TYPE_RETAIL);
            MainActivity main = start(start);
            assertTrue(Helper.LOGGED_IN);

            EventBus.getDefault().post(new LogoutEvent("menu", 4, null));
            await(main::isFinishing);

            assertTrue(main.isFinishing());
            assertEquals(MainActivity.USER_LOCKED, shadowOf(main).getResultCode());
            assertFalse(Helper.LOGGED_IN);
            assertNull(Helper.retailUser);
        } finally {
            server.stop();
        }
    }

    // A QR payment the shell is started with goes to the payment component once, as an auto-logged-in payment;
    // a waiting deep link is used once.
    @Test
    public void qrPaymentAndDeepLinkAreHandedOnOnce() {
        rs.seldedex.mBanking.util.Menu.anonymousMenuType = rs.seldedex.mBanking.util.MenuType.NONE;
        Helper.deepLink = "payments";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(StringLookup.get(41310), "QR-REF-7");
        MainActivity main = start(start);

        QRPaymentEvent qr = EventBus.getDefault().getStickyEvent(QRPaymentEvent.class);
        assertEquals("QR-REF-7", qr.getReference());
        assertTrue(qr.isAutoLoggedIn());
        assertFalse(main.getIntent().hasExtra(StringLookup.get(41310)));
        assertEquals(StringLookup.get(41308), Helper.deepLink);
    }

    // An unauthorised answer while logged in (session timeout) ends the shell with RESULT_OK: LoginActivity's
    // expired-session branch.
    @Test
    public void unauthorisedAccessEndsTheShellAsAnExpiredSession() {
        rs.seldedex.mBanking.util.Menu.anonymousMenuType = rs.seldedex.mBanking.util.MenuType.NONE;
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        EventBus.getDefault().post(new UnauthorisedAccessEvent("http"));
        assertTrue(main.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(main).getResultCode());
    }

    // A shell the system recreates from saved state goes back to the splash screen without logging in again or
    // handing on the QR payment it was started with.
    @Test
    public void recreatedShellGoesBackToTheSplashScreenOnly() {
        rs.seldedex.mBanking.util.Menu.anonymousMenuType = rs.seldedex.mBanking.util.MenuType.NONE;
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(StringLookup.get(41310), "QR-REF-7");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).create(new android.os.Bundle()).get();
        assertTrue(main.isFinishing());
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Helper.LOGGED_IN);
        assertNull(EventBus.getDefault().getStickyEvent(QRPaymentEvent.class));
    }

    /** Runs the main looper until the condition holds (the app's AsyncTasks answer on it). */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
