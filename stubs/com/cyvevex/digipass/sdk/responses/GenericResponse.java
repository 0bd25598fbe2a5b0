// STAND-IN (outside code): missing SDK class, written from its callers (the DigipassSDK facade and the token screens).
package com.cyvevex.digipass.sdk.responses;

/** A return code, plus the dynamic vector and the attempts left when the call reads a password. */
public class GenericResponse {
    private final int returnCode;
    private final byte[] dynamicVector;
    private final int attemptLeft;

    public GenericResponse(int returnCode) {
        this(returnCode, null, 0);
    }

    public GenericResponse(int returnCode, byte[] dynamicVector, int attemptLeft) {
        this.returnCode = returnCode;
        this.dynamicVector = dynamicVector;
        this.attemptLeft = attemptLeft;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public byte[] getDynamicVector() {
        return dynamicVector;
    }

    public int getAttemptLeft() {
        return attemptLeft;
    }
}
