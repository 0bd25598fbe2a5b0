/*
 * Models the rows a chat list can show: a message bubble, a separator or a loading marker.
 */
package com.garmeren.mobrix.virtualassistant.ui.model

import com.garmeren.mobrix.virtualassistant.ui.ChatMessage
import com.garmeren.mobrix.virtualassistant.ui.ChatMessageType

sealed class ChatViewItem {
  data class ChatBubble(val message: ChatMessage) : ChatViewItem()
  data object Separator : ChatViewItem()
  data object Loading : ChatViewItem()

  /**
   * Only a bubble whose message type is IncomingMessage counts as self; Separator and Loading
   * always give false.
   */
  fun isSelf() = this is ChatBubble && message.type == ChatMessageType.IncomingMessage
}
