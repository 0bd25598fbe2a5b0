package com.salesforce.marketingcloud.storage;

import com.salesforce.marketingcloud.messages.iam.InAppMessage;
import com.salesforce.marketingcloud.util.StringCipher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;

import decoder.StringLookup;

/**
 * IAM persistent storage
 */
public interface InAppMessageStore {

    /**
     * Source-only marker for int status arguments. It has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface StorageMarker {}

    /**
     * NO_VALUE and DEFAULT_VALUE are both 0.
     */
    int NO_VALUE = 0;

    int DEFAULT_VALUE = 0;

    /**
     * Interface fields are implicitly static final. This one exists only to run initStrings when
     * the interface is initialized.
     */
    boolean ready = initStrings();

    /**
     * Registers this interface with StringLookup. Always returns true.
     */
    static boolean initStrings() {
        StringLookup.register(InAppMessageStore.class, 781);
        return true;
    }

    /**
     * Insert a new message to the db.
     *
     * @param inAppMessage The message to insert.
     * @param stringCipher to handle encrypting data
     */
    int saveInAppMessage(InAppMessage inAppMessage, StringCipher stringCipher) throws Exception;

    void recordDisplay(InAppMessage inAppMessage);

    /**
     * newStatus is an int tagged with StorageMarker.
     */
    void setDisplayCount(String messageId, @StorageMarker int newStatus);

    /**
     * Count the number of messages with the supplied ids.
     *
     * @param messageId The ids of the desired messages
     */
    int retainInAppMessages(Collection<String> messageId);

    /**
     * Lookup a {@link InAppMessage} by ID.
     *
     * @param messageId The id of the desired message.
     * @param stringCipher to handle decrypting data
     */
    InAppMessage getInAppMessage(String messageId, StringCipher stringCipher);

    List<String> readStrings(StringCipher stringCipher);

    /**
     * Takes several ids but returns a single message.
     */
    InAppMessage findInAppMessage(Collection<String> ids, StringCipher stringCipher);

    /**
     * Get all {@link InAppMessage}s in the database as JSON.
     *
     * @return a json array of in app message objects
     */
    JSONArray getInAppMessagesJson(StringCipher stringCipher);
}
