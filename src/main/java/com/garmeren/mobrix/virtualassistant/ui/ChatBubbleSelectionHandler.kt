/*
 * Forwards a widget selection (id, payload and selection type) for this chat bubble to
 * viewModel.sendSelectedItem, inside a coroutine launched on the supplied scope, so cancelling
 * that scope cancels the send.
 */
package com.garmeren.mobrix.virtualassistant.ui

import com.garmeren.mobrix.virtualassistant.remote.domain.ConversationResponse
import com.garmeren.mobrix.virtualassistant.remote.domain.WidgetSelectionType
import com.garmeren.mobrix.virtualassistant.ui.model.ChatViewItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChatBubbleSelectionHandler(
    private val conversationResponse: ConversationResponse?,
    private val coroutineScope: CoroutineScope,
    private val viewModel: VirtualAssistantViewModel,
    private val chatViewItem: ChatViewItem
) : (String, String, WidgetSelectionType) -> Unit {
    override fun invoke(id: String, payload: String, type: WidgetSelectionType) {
        // The conversation response is only checked for null, never read. chatViewItem must be a
        // ChatBubble, or the cast throws inside the coroutine.
        conversationResponse?.let { _ ->
            coroutineScope.launch {
                viewModel.sendSelectedItem(chatViewItem as ChatViewItem.ChatBubble, id, payload, type)
            }
        }
    }
}
