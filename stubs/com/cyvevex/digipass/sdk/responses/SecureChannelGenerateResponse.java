// STAND-IN (outside code): missing SDK class, written from its callers (the DigipassSDK facade and the token screens).
package com.cyvevex.digipass.sdk.responses;

public class SecureChannelGenerateResponse extends GenericResponse {
    private final String secureChannelMessage;

    public SecureChannelGenerateResponse(int returnCode, String secureChannelMessage) {
        super(returnCode);
        this.secureChannelMessage = secureChannelMessage;
    }

    public String getSecureChannelMessage() {
        return secureChannelMessage;
    }
}
