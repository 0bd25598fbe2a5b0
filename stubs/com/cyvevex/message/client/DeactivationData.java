// STAND-IN (outside code): missing SDK class, written from its callers (SecureMessagingSDKClient, TransactionData and the Cronto signature screen).
package com.cyvevex.message.client;

public class DeactivationData {
    private int bodyType;
    private int sequenceNumber;

    public int getBodyType() {
        return bodyType;
    }

    public void setBodyType(int bodyType) {
        this.bodyType = bodyType;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }
}
