package rs.seldedex.mBanking.components.retail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.CountlyConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import StringLookup.StringLookup;
import bankserver.BankServer;
import bankserver.RetailCalls;
import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.activities.MainActivity;
import rs.seldedex.mBanking.activities.MainActivityTest;
import rs.seldedex.mBanking.activities.SplashScreenActivity;
import rs.seldedex.mBanking.components.ComponentHost;
import rs.seldedex.mBanking.components.Retail.Settings.SettingsComponent;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.Menu;
import rs.seldedex.mBanking.util.MenuType;

/** The settings element: push notifications for this device, kept at the bank; the theme mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetailSettingsComponentTest {
    private final BankServer server = new BankServer();

    @After public void stop() {
        server.stop();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        Menu.anonymousMenuType = MenuType.TAB_BAR;
    }

    /** Logged in, Countly set up as the splash does, then the settings element as the resolver adds it. */
    private Switch open(FragmentActivity activity, String storedToken) throws Exception {
        ComponentHost.login(server);
        Countly.sharedInstance().init(new CountlyConfig(activity.getApplication(), "app-key", server.getBaseUrl()));
        if (storedToken != null)
            activity.getSharedPreferences(StringLookup.lookup(100455), Context.MODE_PRIVATE).edit()
                    .putString(StringLookup.lookup(100456), storedToken).commit();
        Page page = ComponentHost.page("settings", "{}");
        SettingsComponent settings = ComponentHost.add(activity, new SettingsComponent(), page, ComponentHost.element(page));
        return settings.getView().findViewById(R.id.checkPush);
    }

    private Set<String> devices() {
        return RetailCalls.of(server).pushTokens.computeIfAbsent("demo", u -> ConcurrentHashMap.newKeySet());
    }

    // A device the bank knows shows push on; switching it off unregisters the device at the bank.
    @Test public void registeredDeviceShowsPushOnAndSwitchingOffUnregistersIt() throws Exception {
        devices().add("device-1");
        Switch push = open(ComponentHost.activity(), "device-1");
        ComponentHost.await(push::isChecked);
        assertTrue(push.isChecked());

        push.setChecked(false);
        ComponentHost.await(() -> devices().isEmpty());
        assertTrue(devices().isEmpty());
    }

    // The registration service's token is registered at the bank; a switch-off the bank refuses leaves push on with its reason.
    @Test public void newTokenIsRegisteredAndARefusedSwitchOffKeepsPushOn() throws Exception {
        FragmentActivity activity = ComponentHost.activity();
        Switch push = open(activity, null);
        long answered = System.currentTimeMillis() + 1000; // the bank's answer for the unknown device
        ComponentHost.await(() -> System.currentTimeMillis() > answered);
        assertFalse(push.isChecked());

        push.setChecked(true);
        activity.sendBroadcast(new Intent(StringLookup.lookup(100492)).setPackage(activity.getPackageName())
                .putExtra(StringLookup.lookup(62037), StringLookup.lookup(62038)).putExtra(StringLookup.lookup(62039), "device-2"));
        ComponentHost.await(() -> devices().contains("device-2"));
        assertEquals(Set.of("device-2"), devices());

        devices().clear();
        push.setChecked(false);
        ComponentHost.await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(push.isChecked());
        assertEquals("Unknown device", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    // After a switch-off the bank refused, the next switch-off asks the bank again and unregisters the device.
    @Test public void switchOffAfterARefusedOneUnregistersTheDevice() throws Exception {
        devices().add("device-1");
        Switch push = open(ComponentHost.activity(), "device-1");
        ComponentHost.await(push::isChecked);

        devices().clear();
        push.setChecked(false);
        ComponentHost.await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(push.isChecked());

        devices().add("device-1");
        push.setChecked(false);
        ComponentHost.await(() -> devices().isEmpty());
        assertTrue(devices().isEmpty());
    }

    // The theme choice in the shell that hosts settings: picking dark shows a notice; closing it stores and applies
    // the mode, and the app starts again from the splash.
    @Test @Config(application = MainActivityTest.NoSdkApplication.class)
    public void darkThemeIsStoredAndAppliedWhenTheNoticeIsClosed() throws Exception {
        Menu.anonymousMenuType = MenuType.NONE; // as the splash leaves it with the stand-in server's layout
        org.robolectric.android.controller.ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = shell.get();
        rs.seldedex.mBanking.MyApplication.USER_AGENT = "test";
        open(main, null);
        ((RadioButton) main.findViewById(R.id.darkRadioButton)).setChecked(true);
        ComponentHost.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ComponentHost.idle();

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, main.getSharedPreferences(StringLookup.get(43171), Context.MODE_PRIVATE)
                .getInt(StringLookup.get(43172), -100));
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shell.pause(); // the shell leaves the event bus
    }
}
