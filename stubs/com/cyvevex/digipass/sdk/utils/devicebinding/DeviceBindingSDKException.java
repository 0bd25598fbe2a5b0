// STAND-IN (outside code): missing SDK class, written from its callers (DigipassSDK and the app's token code).
package com.cyvevex.digipass.sdk.utils.devicebinding;

public class DeviceBindingSDKException extends Exception {
    private final int errorCode;

    public DeviceBindingSDKException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
