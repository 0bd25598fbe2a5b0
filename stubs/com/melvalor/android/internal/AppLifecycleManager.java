// STAND-IN (outside code): missing SDK class, written from its callers (MelvalorImpl, ContextImpl, QueuedEventSender and the other SDK classes).
package com.melvalor.android.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Follows the app's activities: the app is in the foreground while one is started. */
class AppLifecycleManager implements Application.ActivityLifecycleCallbacks {
    static final String STATE_FOREGROUND = "foreground";
    static final String STATE_BACKGROUND = "background";

    interface Callback {
        void onAppStateChange(String oldState, String newState);
    }

    private int started;
    private String state = STATE_BACKGROUND;
    volatile java.lang.ref.WeakReference<Callback> weakCallback;

    AppLifecycleManager() {
        Application application = DependencyManager.getApplication();
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    synchronized String getAppState() {
        return state;
    }

    synchronized void reset() {
        started = 0;
        state = STATE_BACKGROUND;
    }

    void updateConfig() {
    }

    private void setState(String newState) {
        String old;
        Callback cb;
        synchronized (this) {
            old = state;
            if (old.equals(newState)) {
                return;
            }
            state = newState;
            cb = weakCallback == null ? null : weakCallback.get();
        }
        if (cb != null) {
            cb.onAppStateChange(old, newState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        synchronized (this) {
            started++;
        }
        setState(STATE_FOREGROUND);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        boolean none;
        synchronized (this) {
            started = Math.max(0, started - 1);
            none = started == 0;
        }
        if (none) {
            setState(STATE_BACKGROUND);
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
