// STAND-IN (outside code): missing SDK class, written from its callers (the DigipassSDK facade and the token screens).
package com.cyvevex.digipass.sdk.responses;

public class ValidationResponse extends GenericResponse {

    public ValidationResponse(int returnCode, byte[] dynamicVector, int attemptLeft) {
        super(returnCode, dynamicVector, attemptLeft);
    }
}
