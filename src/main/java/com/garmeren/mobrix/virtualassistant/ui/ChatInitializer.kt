/*
 * Starts a chat conversation by calling the initialization use case; on failure it either retries
 * with a cleared id or shows a system error dialog. On success it resets the retry counter, then
 * either hands over to a human agent at once or publishes the response, loads history, marks stale
 * button messages and swaps in the ordered chat items under the view model's mutex. Every path
 * that gets past initialization ends by connecting the chat socket for the returned conversation
 * id.
 */
package com.garmeren.mobrix.virtualassistant.ui

import com.garmeren.mobrix.virtualassistant.common.logs.logD
import com.garmeren.mobrix.virtualassistant.common.logs.logE
import com.garmeren.mobrix.virtualassistant.remote.domain.Conversation
import com.garmeren.mobrix.virtualassistant.remote.domain.SenderType
import com.garmeren.mobrix.virtualassistant.ui.model.ChatViewItem
import com.garmeren.mobrix.virtualassistant.ui.model.orderMessagesAndCheckForSeparator
import com.garmeren.mobrix.virtualassistant.utils.toChatMessages
import kotlinx.coroutines.sync.withLock
import strings.StringLookup

internal class ChatInitializer(
    private val conversation: Conversation,
    private val viewModel: VirtualAssistantViewModel
) {
    private val tag = StringLookup.lookup(81162)

    internal suspend fun invoke() {
        var newConversation = conversation
        viewModel.vambLogsEventsConfiguration?.logD(
            StringLookup.lookup(81165), StringLookup.lookup(81164) + newConversation,
        )
        // An existing conversation id is kept; only a missing one is filled from
        // brarotroDependencies.
        if (newConversation.conversationId == null && viewModel.brarotroDependencies != null) {
            newConversation = newConversation.copy(
                conversationId = viewModel.brarotroDependencies!!.getBrarotroConversationId()
            )
        }
        val response = viewModel.initializationUseCase.init(newConversation)

        if (response.isFailure) {
            response.exceptionOrNull()?.let {
                viewModel.vambLogsEventsConfiguration?.logD(tag, StringLookup.lookup(81171), it)
            }

            // Retry with a fresh conversation a limited number of times
            val exceptionMessage = response.exceptionOrNull()
            // Only a failure whose message matches this lookup is retried, and the counter allows
            // two retries: counts 0 and 1 pass and become 1 and 2, and the next such failure shows
            // SystemError. The retry starts from the constructor's conversation, not from the copy
            // with a filled-in id.
            if (exceptionMessage?.message == StringLookup.lookup(81172) && viewModel.initRetryCount < 2) {
                viewModel.initRetryCount++
                viewModel.initializeChat(
                    conversation.copy(conversationId = null)
                )
            } else {
                viewModel._showDialog.value = DialogType.SystemError
            }
            return
        }

        val conversationResponse = response.getOrThrow()
        viewModel.vambLogsEventsConfiguration?.logD(
            StringLookup.lookup(81167), StringLookup.lookup(81166) + conversationResponse
        )
        // A successful init resets the counter, so a later failure gets its own retries again.
        viewModel.initRetryCount = 0
        // When brarotroDependencies is present and the response says the chat was handed to an
        // agent, history loading and the response publishing below are skipped.
        if (
            viewModel.brarotroDependencies != null && conversationResponse.handedToAgent == true
        ) {
           viewModel.brarotroDependencies?.onHumanHandover?.invoke()
            viewModel.connectChatSocket((conversationResponse.conversationId))
            viewModel.chatSocketInitConnect = true
            return
        }

        viewModel._conversionResponse.value = conversationResponse
        viewModel.onConversationInit(conversationResponse.conversationId)
        val historyResult =
            viewModel.getConversationHistoryUseCase.getConversationHistory(conversationResponse.conversationId)
        historyResult.onSuccess { historyResponse ->
            if (
                viewModel.brarotroDependencies == null || historyResponse.handedToAgent != true
            ) {
                viewModel.vambLogsEventsConfiguration?.logD(
                    StringLookup.lookup(81169), StringLookup.lookup(81168) + historyResponse
                )
                val chatItems = historyResponse.messages.toChatMessages()

                // This is the sender of the last non-user bubble, or null when the history has
                // none.
                val lastBubble = chatItems
                    .filterIsInstance<ChatViewItem.ChatBubble>()
                    .lastOrNull { it.message.sender.senderType != SenderType.USER }
                    ?.message?.sender

                viewModel.updateSendersInfo(historyResponse.messages)
                viewModel.sendSenderInfo(lastBubble)

                val orderedChatItems = orderMessagesAndCheckForSeparator(
                    chatItems,
                    botInfo = viewModel.botInfo,
                    agentInfo = viewModel.agentInfo
                )

                // Every button message except one at the last index is marked as already selected.
                // For example, with buttons at indexes 0 and 4 of five items, only index 0 is
                // marked.
                orderedChatItems.forEachIndexed { index, chatItem ->
                    if (chatItem is ChatViewItem.ChatBubble) {
                        if ((chatItem.message.buttons != null) && (index != orderedChatItems.lastIndex)) {
                            viewModel.addAlreadySelected(chatItem.message.messageId)
                        }
                    }
                }

                // Setting the items and reapplying the selected widgets inside one lock keeps
                // other holders of the mutex from seeing one change without the other.
                viewModel.mutex.withLock {
                    viewModel._chatViewItems.value = orderedChatItems
                    viewModel.updateChatWithSelectedWidgets()
                }
            } else {
                // This branch is reached only when brarotroDependencies is non-null and the
                // history reports a handover, so the chat items are left unchanged.
                viewModel.brarotroDependencies!!.onHumanHandover()
            }
        }
        historyResult.exceptionOrNull()?.let {
            viewModel.vambLogsEventsConfiguration?.logE(tag, StringLookup.lookup(81170), it)
            viewModel._showDialog.value = DialogType.SystemError
        }
        // This runs after both history success and failure, so the socket connects even when the
        // error dialog was shown.
        viewModel.connectChatSocket((conversationResponse.conversationId))
        viewModel.chatSocketInitConnect = true
    }
}
