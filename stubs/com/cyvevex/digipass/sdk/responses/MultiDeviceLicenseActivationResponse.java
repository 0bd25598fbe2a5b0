// STAND-IN (outside code): missing SDK class, written from its callers (the DigipassSDK facade and the token screens).
package com.cyvevex.digipass.sdk.responses;

public class MultiDeviceLicenseActivationResponse extends GenericResponse {
    private final byte[] staticVector;
    private final String deviceCode;

    public MultiDeviceLicenseActivationResponse(int returnCode, byte[] dynamicVector, int attemptLeft, byte[] staticVector, String deviceCode) {
        super(returnCode, dynamicVector, attemptLeft);
        this.staticVector = staticVector;
        this.deviceCode = deviceCode;
    }

    public byte[] getStaticVector() {
        return staticVector;
    }

    public String getDeviceCode() {
        return deviceCode;
    }
}
