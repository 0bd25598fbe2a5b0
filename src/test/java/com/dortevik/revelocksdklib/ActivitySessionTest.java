package com.dortevik.revelocksdklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.Window;

import androidx.activity.ComponentActivity;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

// Protection started as MyApplication starts it, before any screen: a screen paused under a dialog activity and
// resumed without being stopped keeps its one session start and one window hook.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivitySessionTest {

    @Test
    public void pausedAndResumedScreenIsAttachedOnce() {
        int[] starts = {0};
        SdkLifecycleManager manager = new SdkLifecycleManager() {
            @Override
            public SdkStatusProvider createSession() {
                return (SdkStatusProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[]{SdkStatusProvider.class}, (proxy, method, args) -> {
                            if (method.getName().equals("start")) starts[0]++;
                            return null;
                        });
            }
        };
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(manager);
        manager.startProtection();

        ActivityController<ComponentActivity> screen = Robolectric.buildActivity(ComponentActivity.class).setup();
        screen.pause().resume();

        assertEquals(1, starts[0]);
        Window.Callback hook = screen.get().getWindow().getCallback();
        assertFalse(((WindowCallbackWrapper) hook).getWrappedCallback() instanceof WindowCallbackWrapper);
    }
}
