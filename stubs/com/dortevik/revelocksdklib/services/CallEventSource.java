// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.services;

/** A collector that the core service starts and stops. */
public interface CallEventSource {
    boolean start();

    boolean stop();
}
