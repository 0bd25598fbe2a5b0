// STAND-IN (outside code): missing SDK class, written from its callers (the DigipassSDK facade and the token screens).
package com.cyvevex.digipass.sdk.responses;

public class GenerationResponse extends GenericResponse {
    private final String response;

    public GenerationResponse(int returnCode, byte[] dynamicVector, int attemptLeft, String response) {
        super(returnCode, dynamicVector, attemptLeft);
        this.response = response;
    }

    public String getResponse() {
        return response;
    }
}
