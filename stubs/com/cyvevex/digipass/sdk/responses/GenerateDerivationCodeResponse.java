// STAND-IN (outside code): missing SDK class, written from its callers (the DigipassSDK facade and the token screens).
package com.cyvevex.digipass.sdk.responses;

public class GenerateDerivationCodeResponse extends GenericResponse {
    private final String derivationCode;

    public GenerateDerivationCodeResponse(int returnCode, byte[] dynamicVector, int attemptLeft, String derivationCode) {
        super(returnCode, dynamicVector, attemptLeft);
        this.derivationCode = derivationCode;
    }

    public String getDerivationCode() {
        return derivationCode;
    }
}
