// STAND-IN (outside code): missing SDK class, written from its callers (the chat SDK message store storage.SQLiteMessageStore and telephony.MobileNetworkChangeHandler).
package org.brarotro.mobile.messaging;

/** A message received by the messaging SDK. */
public class Message {
    protected String messageId;
    protected String title;
    protected String body;
    protected long receivedTimestamp;

    public Message() {
    }

    public Message(String messageId, String title, String body, long receivedTimestamp) {
        this.messageId = messageId;
        this.title = title;
        this.body = body;
        this.receivedTimestamp = receivedTimestamp;
    }

    public String getMessageId() { return messageId; }
    public String getTitle() { return title; }
    public String getBody() { return body; }
    public long getReceivedTimestamp() { return receivedTimestamp; }
}
