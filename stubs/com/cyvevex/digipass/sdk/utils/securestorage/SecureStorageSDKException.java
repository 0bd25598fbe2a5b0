// STAND-IN (outside code): missing SDK class, written from its callers (DigipassSDK and the app's token code).
package com.cyvevex.digipass.sdk.utils.securestorage;

public class SecureStorageSDKException extends Exception {
    private final int errorCode;

    public SecureStorageSDKException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public SecureStorageSDKException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
