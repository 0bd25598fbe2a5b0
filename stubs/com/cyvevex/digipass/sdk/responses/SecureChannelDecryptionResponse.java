// STAND-IN (outside code): missing SDK class, written from its callers (the DigipassSDK facade and the token screens).
package com.cyvevex.digipass.sdk.responses;

public class SecureChannelDecryptionResponse extends GenericResponse {
    private final String messageBody;

    public SecureChannelDecryptionResponse(int returnCode, String messageBody) {
        super(returnCode);
        this.messageBody = messageBody;
    }

    public String getMessageBody() {
        return messageBody;
    }
}
