package com.dortevik.revelocksdklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.dortevik.revelocksdklib.services.SessionWatchdog;
import com.dortevik.revelocksdklib.services.TimeSync;
import com.dortevik.revelocksdklib.utils.di.DependencyInjector;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The session watchdog's timeout rules (AutoLogoutTest has the timeout itself): the idle time that ends a session
// grows with the session's age, and a running session restarts only for an active user who asks for it (keep-alive on).
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionTimeoutRulesTest {

    @After
    public void resetClock() {
        TimeSync.setServerTime(System.currentTimeMillis());
    }

    @Test
    public void idleLimitGrowsWithSessionAgeAndOnlyAnActiveUserRestartsTheSession() {
        DependencyInjector.InjectorBuilder di = DependencyInjector.builder();
        di.register(Context.class, RuntimeEnvironment.getApplication());
        di.register(CoroutineContext.class, Dispatchers.getDefault());
        long start = System.currentTimeMillis();
        TimeSync.setServerTime(start);
        SessionWatchdog watchdog = di.get(SessionWatchdog.class);

        assertEquals(5000L, watchdog.getDelay());
        TimeSync.setServerTime(start + 59_000);
        assertEquals(5000L, watchdog.getDelay());
        TimeSync.setServerTime(start + 61_000);
        assertEquals(10_000L, watchdog.getDelay());
        TimeSync.setServerTime(start + 301_000);
        assertEquals(15_000L, watchdog.getDelay());

        watchdog.setCallback(() -> kotlin.Unit.INSTANCE);
        assertTrue(watchdog.startSession(false, false));
        assertTrue(watchdog.getKeepAliveEnabled());
        assertFalse(watchdog.startSession(false, true));
        assertFalse(watchdog.startSession(true, false));
        assertTrue(watchdog.startSession(true, true));
    }
}
