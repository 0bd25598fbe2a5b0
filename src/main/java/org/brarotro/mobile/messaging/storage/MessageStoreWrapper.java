/*
 * Declares inserting or updating a single message or an array of messages.
 */
package org.brarotro.mobile.messaging.storage;

import org.brarotro.mobile.messaging.Message;

public interface MessageStoreWrapper {
    void upsert(Message message);
    void upsert(Message[] messages);
}
