// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib;

public class DortevikSdkException extends RuntimeException {
    public DortevikSdkException(String message) {
        super(message);
    }
}
