// STAND-IN (outside code): missing SDK class, written from its callers (the DigipassSDK facade and the token screens).
package com.cyvevex.digipass.sdk.responses;

public class CryptoResponse extends GenericResponse {
    private final byte[] outputData;

    public CryptoResponse(int returnCode, byte[] outputData) {
        super(returnCode);
        this.outputData = outputData;
    }

    public byte[] getOutputData() {
        return outputData;
    }
}
