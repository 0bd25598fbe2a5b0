// STAND-IN (outside code): missing SDK class, written from its callers (DigipassSDK and the app's token code).
package com.cyvevex.digipass.sdk.utils.utilities;

public class UtilitiesSDKCryptoResponse {
    private final int returnCode;
    private final byte[] outputData;

    public UtilitiesSDKCryptoResponse(int returnCode, byte[] outputData) {
        this.returnCode = returnCode;
        this.outputData = outputData;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public byte[] getOutputData() {
        return outputData;
    }
}
