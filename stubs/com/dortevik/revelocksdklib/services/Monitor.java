// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.services;

/** A watch that runs between begin and finish. */
public interface Monitor {
    void begin();

    void finish();

    boolean isActive();
}
