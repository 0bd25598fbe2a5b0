package com.garmeren.mobrix.virtualassistant.ui.model

import com.garmeren.mobrix.virtualassistant.remote.domain.SenderInfo
import com.garmeren.mobrix.virtualassistant.remote.domain.SenderType

/**
 * Creates a structure that separates the main messages from the bot and the followup messages from the agent. Adds a separator between the two
 * */
fun orderMessagesAndCheckForSeparator(
  chatMessages: List<ChatViewItem>,
  botInfo: SenderInfo,
  agentInfo: SenderInfo,
): List<ChatViewItem> {
  // Incoming Separator and Loading items are dropped and separators rebuilt below, so the result
  // never contains Loading.
  val chatItems = chatMessages.filterIsInstance<ChatViewItem.ChatBubble>()

  // The first item per messageId wins; later duplicates are dropped before sorting, so which copy
  // survives depends on input order.
  val seenIds = hashSetOf<String>()
  val sortedItems = chatItems
    .filter { seenIds.add(it.message.messageId) }
    .sortedBy { it.message.timestamp }
  return sortedItems
    .withIndex()
    .fold(mutableListOf<ChatViewItem>()) { resultList, (index, currentItem) ->
      var resultItem = currentItem
      val currentSenderType = currentItem.message.sender.senderType

      // A separator precedes a non-user message only when the latest earlier non-user message has
      // another sender type, e.g. BOT, USER, AGENT gives BOT, USER, Separator, AGENT.
      if (index > 0 && currentSenderType != SenderType.USER) {
        val previousAgentSenderTypeFromHistory = // may be null if first message is from the user
          sortedItems.subList(0, index).findLast { it.message.sender.senderType != SenderType.USER }?.message?.sender?.senderType
        if (previousAgentSenderTypeFromHistory != null && previousAgentSenderTypeFromHistory != currentSenderType
        ) {
          resultList.add(ChatViewItem.Separator)
        }
      }

      // backward compatibility for old messages that do not have sender name and avatar url
      if (resultItem.message.sender.name == null || resultItem.message.sender.avatarUrl == null) {
        // If either field is missing, both are replaced from the supplied info; USER senders stay
        // unchanged.
        when (resultItem.message.sender.senderType) {
          SenderType.BOT -> {
            resultItem = resultItem.copy(
              message = resultItem.message.copy(
                sender = resultItem.message.sender.copy(
                  name = botInfo.name,
                  avatarUrl = botInfo.avatarUrl,
                )
              )
            )
          }

          SenderType.AGENT -> {
            resultItem = resultItem.copy(
              message = resultItem.message.copy(
                sender = resultItem.message.sender.copy(
                  name = agentInfo.name,
                  avatarUrl = agentInfo.avatarUrl,
                )
              )
            )
          }

          else -> {}
        }
      }

      resultList.add(resultItem)
      resultList
    }.toList()
}
