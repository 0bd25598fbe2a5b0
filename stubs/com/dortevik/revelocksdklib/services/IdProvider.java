// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.services;

import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

/** Whether the user counts as active, and when an idle user is due for a notification. */
@Injectable
public class IdProvider {
    private final SessionState session;

    @Inject
    public IdProvider(SessionState session) {
        this.session = session;
    }

    /** True when a device id is known, so events belong to a user session. */
    public boolean provideId() {
        return session.getDeviceId() != null;
    }

    /** True once delayMs have passed since the last notification. */
    private long lastNotified;

    public synchronized boolean shouldNotify(long now, long delayMs) {
        if (now - lastNotified >= delayMs) {
            lastNotified = now;
            return true;
        }
        return false;
    }
}
