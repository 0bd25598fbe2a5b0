/*
 * Turns a button tap in a chat bubble into a visitor message built from the button's title and
 * payload, sent on the current conversation with a retry label. It then records a message-sent
 * event from the callback passed to sendMessage. Nothing happens while conversationResponse is
 * null.
 */
package com.garmeren.mobrix.virtualassistant.ui

import StringLookup.StringLookup
import com.garmeren.mobrix.virtualassistant.VirtualAssistantLocalizer
import com.garmeren.mobrix.virtualassistant.common.analytics.VambEventsConfiguration
import com.garmeren.mobrix.virtualassistant.remote.domain.ConversationResponse
import com.garmeren.mobrix.virtualassistant.remote.domain.VisitorMessage
import com.garmeren.mobrix.virtualassistant.ui.model.ChatViewItem

class ButtonSelectionHandler(
    private val conversationResponse: ConversationResponse?,
    private val viewModel: VirtualAssistantViewModel,
    private val chatViewItem: ChatViewItem,
    private val localizer: VirtualAssistantLocalizer,
    private val eventsConfiguration: VambEventsConfiguration?
) : (Button, Boolean) -> Unit {
    /**
     * When isTextField is true, chatViewItem must be a ChatBubble, or the cast throws. Its message
     * id is marked as already selected before the message is sent.
     */
    override fun invoke(button: Button, isTextField: Boolean) {
        conversationResponse?.let {
            if (isTextField) {
                viewModel.addAlreadySelected((chatViewItem as ChatViewItem.ChatBubble).message.messageId)
            }
            val messageContent =
                VisitorMessage(button.title, StringLookup.lookup(59496), button.payload)
            viewModel.sendMessage(
                messageContent,
                it.conversationId,
                localizer.chatScreen.chatBubbleRetry
            ) {
                // No event is recorded when eventsConfiguration or its eventTracker is null. The
                // event gets one extra parameter pair, added on top of the messageSent event.
                eventsConfiguration?.let { cfg ->
                    cfg.eventTracker?.recordEvent(
                        cfg.vambEvents.messageSent.plusParams(
                            mapOf(
                                StringLookup.lookup(40365) to StringLookup.lookup(40366)
                            )
                        )
                    )
                }
            }
        }

    }
}
