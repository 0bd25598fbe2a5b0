package com.dortevik.revelocksdklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import com.dortevik.revelocksdklib.services.AutoLogoutService;
import com.dortevik.revelocksdklib.services.SessionState;
import com.dortevik.revelocksdklib.services.SessionWatchdog;
import com.dortevik.revelocksdklib.services.TimeSync;
import com.dortevik.revelocksdklib.utils.ActivityFinisher;
import com.dortevik.revelocksdklib.utils.di.DependencyInjector;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutoLogoutTest {

    @After
    public void resetClock() {
        TimeSync.setServerTime(System.currentTimeMillis());
    }

    // The app's logout action runs once for each new device id, not again for the same one, and again after finish().
    @Test
    public void logoutActionRunsOncePerNewId() {
        ComponentActivity screen = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        SessionState session = new SessionState();
        session.setDeviceId("device-1");
        AutoLogoutService service = new AutoLogoutService(screen, new ActivityFinisher(), session);
        int[] logouts = {0};
        service.setLogoutAction(() -> ++logouts[0] > 0);

        service.begin();
        service.begin();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, logouts[0]);
        assertTrue(service.isActive());

        session.setDeviceId("device-2");
        assertFalse(service.isActive());
        service.begin();
        service.finish();
        service.begin();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, logouts[0]);
    }

    // Without an action, a dialog counts down five seconds and then closes the screen.
    @Test
    public void withoutActionTheScreenClosesAfterTheCountdown() {
        ComponentActivity screen = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        SessionState session = new SessionState();
        session.setDeviceId("device-1");
        AutoLogoutService service = new AutoLogoutService(screen, new ActivityFinisher(), session);

        service.begin();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(screen.isFinishing());
    }

    // A session with no activity for longer than its poll delay (5 s at the start) times out and calls back.
    @Test
    public void idleSessionTimesOut() throws Exception {
        DependencyInjector.InjectorBuilder di = DependencyInjector.builder();
        di.register(Context.class, RuntimeEnvironment.getApplication());
        di.register(CoroutineContext.class, Dispatchers.getDefault());
        di.get(SessionState.class).setDeviceId("device-1");
        SessionWatchdog watchdog = di.get(SessionWatchdog.class);
        CountDownLatch timedOut = new CountDownLatch(1);
        watchdog.setCallback(() -> { timedOut.countDown(); return kotlin.Unit.INSTANCE; });
        assertEquals(5000L, watchdog.getDelay());

        watchdog.startSession(true, true);
        assertFalse(timedOut.await(1, TimeUnit.SECONDS));
        TimeSync.setServerTime(System.currentTimeMillis() + 60_000);
        assertTrue(timedOut.await(8, TimeUnit.SECONDS));
    }
}
