// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files in the tree).
package com.salesforce.marketingcloud.storage;

import com.salesforce.marketingcloud.messages.Message;
import com.salesforce.marketingcloud.util.StringCipher;

import java.util.List;

public interface MessageStorage {
    int deleteMessage(String messageId);

    Message getMessage(String messageId, StringCipher cipher);

    List<Message> getRegionMessages(StringCipher cipher);

    void saveMessage(Message message, StringCipher cipher) throws Exception;

    int updateMessageCount(String messageId, int count);

    List<Message> getBeaconMessages(StringCipher cipher);

    int deleteMessagesOfType(int messageType);
}
