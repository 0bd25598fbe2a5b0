// STAND-IN (outside code): missing SDK class, written from its callers (SecureMessagingSDKClient, TransactionData and the Cronto signature screen).
package com.cyvevex.message.model;

public class KeyValue {
    private final FormattedText key;
    private final FormattedText value;

    public KeyValue(FormattedText key, FormattedText value) {
        this.key = key;
        this.value = value;
    }

    public FormattedText getKey() {
        return key;
    }

    public FormattedText getValue() {
        return value;
    }
}
