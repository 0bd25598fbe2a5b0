/*
 * Tracks whether the device has an active network connection by registering a broadcast receiver
 * on the application context and re-reading the active network info whenever a matching broadcast
 * arrives. startMonitoring registers Receiver and reads the state once; later broadcasts reach
 * updateState through the receiver's weak reference, and stopMonitoring unregisters and forces the
 * state to false. updateState notifies the weakly held callback and then the post-callback hook
 * only when connected actually changes. Registration, broadcasts and state updates are asserted to
 * run on the main thread.
 */
package com.melvalor.android.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;

import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;

import java.lang.ref.WeakReference;

import StringLookup.StringLookup;

import static StringLookup.StringLookup.lookup;

/**
 * Our wrapper for {@link android.net.ConnectivityManager}.
 */
class ConnectivityManager {

    private static final String TAG = null;
    /**
     * Held weakly so this manager does not keep the listener alive; a collected listener is
     * silently skipped.
     */
    volatile WeakReference<ConnectivityCallback> weakCallback;
    private volatile WeakReference<Runnable> postCallbackHook;
    private volatile boolean connected;
    private Context appContext;
    private android.net.ConnectivityManager androidConnMgr;
    private BroadcastReceiver receiver;

    static {
        // Fills in the string fields of this class
        StringLookup.init(ConnectivityManager.class, 2438);
    }

    ConnectivityManager() {
        reset();
    }

    /**
     * Stops monitoring before replacing appContext so the receiver is unregistered from the same
     * context it was registered with; androidConnMgr is null when no context is available.
     */
    void reset() {
        stopMonitoring();
        weakCallback = null;
        appContext = DependencyManager.getAppContext();
        androidConnMgr = appContext != null ? (android.net.ConnectivityManager) appContext
                .getSystemService(lookup(29883)) : null;
    }

    private void updateState(android.net.ConnectivityManager cm) {
        SafetyUtil.assertOnMain();
        boolean orig = connected;
        NetworkInfo networkInfo;
        // Not monitoring, no system service, or no active network all count as disconnected.
        if (!isMonitoring() || cm == null || (networkInfo = cm.getActiveNetworkInfo()) == null) {
            connected = false;
        } else {
            connected = networkInfo.isConnected();
        }
        // Listeners fire only on a change; for example two broadcasts both reporting a connection
        // notify once.
        if (connected == orig) return;
        if (weakCallback != null) {
            ConnectivityCallback callback = weakCallback.get();
            if (callback != null) callback.onConnectivityChange(connected);
        }
        if (postCallbackHook != null) {
            Runnable hook = postCallbackHook.get();
            if (hook != null) hook.run();
        }
    }

    void startMonitoring() {
        SafetyUtil.assertOnMain();
        // No-op without a context or when already registered, so repeated calls never register a
        // second receiver.
        if (appContext == null || isMonitoring()) return;
        IntentFilter filter = new IntentFilter(lookup(29884));
        receiver = new Receiver(new WeakReference<ConnectivityManager>(this));
        appContext.registerReceiver(receiver, filter);
        // Reads the current state immediately instead of waiting for the first broadcast.
        updateState(androidConnMgr);
    }

    void stopMonitoring() {
        if (appContext == null || !isMonitoring()) return;
        appContext.unregisterReceiver(receiver);
        // Cleared before updateState so isMonitoring is false there and connected drops to false,
        // notifying listeners if it was true.
        receiver = null;
        updateState(null);
    }

    boolean isMonitoring() {
        return receiver != null;
    }

    boolean isConnected() {
        return connected;
    }

    static class Receiver extends BroadcastReceiver {

        /**
         * A weak reference lets the manager be collected while still registered; onReceive then
         * unregisters the receiver itself.
         */
        private final WeakReference<ConnectivityManager> weakReference;

        Receiver(WeakReference<ConnectivityManager> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            SafetyUtil.assertOnMain();
            ConnectivityManager watcher = weakReference.get();
            if (watcher == null) {
                Logger.log(
                        2000,
                        lookup(74273),
                        null,
                        lookup(74272));
                context.unregisterReceiver(this);
                return;
            }
            // Broadcasts with any other action are ignored.
            if (!lookup(74274).equals(intent.getAction())) return;
            watcher.updateState(watcher.androidConnMgr);
        }

    }

    /**
     * Callback interface for receiving connectivity change events.
     */
    interface ConnectivityCallback {

        /**
         * This method will be called on the main thread every time a connectivity state change is
         * observed.
         * @param connected True if and only if we now believe we have an active internet
         * connection.
         */
        void onConnectivityChange(boolean connected);

    }

}
