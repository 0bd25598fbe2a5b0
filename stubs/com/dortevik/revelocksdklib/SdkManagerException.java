// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib;

public class SdkManagerException extends RuntimeException {
    public SdkManagerException(String message) {
        super(message);
    }
}
