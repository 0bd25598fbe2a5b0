// STAND-IN (outside code): missing SDK class, written from its callers (the DigipassSDK facade and the token screens).
package com.cyvevex.digipass.sdk.models;

/** A parsed secure-channel message: its type, the serial number it targets and its body. */
public class SecureChannelMessage {
    public final String rawData;
    public final byte messageType;
    public final String serialNumber;
    public final byte[] body;

    public SecureChannelMessage(String rawData, byte messageType, String serialNumber, byte[] body) {
        this.rawData = rawData;
        this.messageType = messageType;
        this.serialNumber = serialNumber;
        this.body = body;
    }
}
