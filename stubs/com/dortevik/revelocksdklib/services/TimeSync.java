// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.services;

import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

/**
 * The SDK clock: device time plus the offset to the server time taken from the last response
 * Date header (RemoteConfig records it with setServerTime).
 */
@Injectable
public class TimeSync implements TimeSyncSource {
    private static volatile long offsetMs;

    @Inject
    public TimeSync() {
    }

    public static long getAdjustedTime() {
        return System.currentTimeMillis() + offsetMs;
    }

    public static void setServerTime(long serverTimeMs) {
        offsetMs = serverTimeMs - System.currentTimeMillis();
    }

    public long getCurrentTime() {
        return getAdjustedTime();
    }

    @Override
    public void requestSync(TimeSyncCallback callback) {
        if (callback != null) {
            callback.onComplete();
        }
    }
}
