/*
 * Declares message storage operations, each given a Context: saving any number of messages at
 * once, reading or counting all stored messages, and deleting all of them.
 */
package org.brarotro.mobile.messaging.storage;

import android.content.Context;

import java.util.List;

import org.brarotro.mobile.messaging.Message;

public interface MessageStore {

    void save(Context context, Message... messages);

    List<Message> findAll(Context context);

    long countAll(Context context);

    void deleteAll(Context context);

}
