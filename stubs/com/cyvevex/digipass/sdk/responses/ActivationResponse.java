// STAND-IN (outside code): missing SDK class, written from its callers (the DigipassSDK facade and the token screens).
package com.cyvevex.digipass.sdk.responses;

public class ActivationResponse extends GenericResponse {
    private final byte[] staticVector;

    public ActivationResponse(int returnCode, byte[] dynamicVector, int attemptLeft, byte[] staticVector) {
        super(returnCode, dynamicVector, attemptLeft);
        this.staticVector = staticVector;
    }

    public byte[] getStaticVector() {
        return staticVector;
    }
}
