/*
 * Declares five callbacks that report chat state: the previous widget view on a view change, a
 * registration id, availability, an unread count, and a sync.
 */
package org.brarotro.mobile.messaging.chat.core;

import org.brarotro.mobile.messaging.chat.core.widget.LivechatWidgetView;

public interface InAppChatBroadcaster {
    void chatViewChanged(LivechatWidgetView previousView);
    void livechatRegistrationIdUpdated(String livechatRegistrationId);
    void chatAvailabilityUpdated(boolean isChatAvailable);
    void unreadMessagesCounterUpdated(int unreadMessagesCount);
    void chatConfigurationSynced();
}
