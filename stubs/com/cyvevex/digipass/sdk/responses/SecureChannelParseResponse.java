// STAND-IN (outside code): missing SDK class, written from its callers (the DigipassSDK facade and the token screens).
package com.cyvevex.digipass.sdk.responses;

public class SecureChannelParseResponse extends GenericResponse {
    private final com.cyvevex.digipass.sdk.models.SecureChannelMessage message;

    public SecureChannelParseResponse(int returnCode, com.cyvevex.digipass.sdk.models.SecureChannelMessage message) {
        super(returnCode);
        this.message = message;
    }

    public com.cyvevex.digipass.sdk.models.SecureChannelMessage getMessage() {
        return message;
    }
}
