// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib;

/** What the app does when the SDK logs the user out (device change or idle timeout). */
public interface AutoLogoutAction {
    /** Logs the user out; true when the app did so. */
    boolean logout();
}
