// STAND-IN (outside code): missing SDK class, written from its callers (SecureMessagingSDKClient, TransactionData and the Cronto signature screen).
package com.cyvevex.message.exception;

public class SecureMessagingSDKException extends Exception {
    private final int errorCode;

    public SecureMessagingSDKException(int errorCode) {
        super("Secure messaging error " + errorCode);
        this.errorCode = errorCode;
    }

    public SecureMessagingSDKException(int errorCode, Throwable cause) {
        super("Secure messaging error " + errorCode, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
