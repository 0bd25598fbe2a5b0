// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.services;

/** A service started in turn at SDK start; it calls back once it is ready. */
public interface TimeSyncSource {
    interface TimeSyncCallback {
        void onComplete();
    }

    void requestSync(TimeSyncCallback callback);
}
