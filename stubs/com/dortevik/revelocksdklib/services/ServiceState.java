// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.services;

public enum ServiceState {
    STARTING,
    RUNNING,
    STOPPED
}
