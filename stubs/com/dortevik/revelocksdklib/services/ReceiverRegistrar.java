// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/** A broadcast receiver that start registers for its filter and stop unregisters. */
public abstract class ReceiverRegistrar implements CallEventSource {
    protected final Context context;
    protected final TaskExecutor executor;
    protected final IntentFilter filter;
    private BroadcastReceiver registered;

    protected ReceiverRegistrar(Context context, TaskExecutor executor, IntentFilter filter) {
        this.context = context;
        this.executor = executor;
        this.filter = filter;
    }

    public abstract BroadcastReceiver createReceiver();

    @Override
    public synchronized boolean start() {
        if (registered != null) {
            return false;
        }
        registered = createReceiver();
        context.registerReceiver(registered, filter, null, executor.getHandler());
        return true;
    }

    @Override
    public synchronized boolean stop() {
        if (registered == null) {
            return false;
        }
        context.unregisterReceiver(registered);
        registered = null;
        return true;
    }
}
