/*
 * Renders one chat list row by index as a bubble, a loading indicator or a separator. For a
 * bubble, it first works out from the neighbouring senders whether the bubble draws a top tail, a
 * bottom tail or a top curve. It then builds click, selection and button handlers around the
 * caller's callbacks, the view model, the analytics configuration and the conversation response,
 * and passes everything to the bubble. Each instance holds one snapshot of the lists and callbacks
 * for a lazy list item block to call.
 */
package com.garmeren.mobrix.virtualassistant.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.virtualassistant.VirtualAssistantLocalizer
import com.garmeren.mobrix.virtualassistant.common.analytics.VambEventsConfiguration
import com.garmeren.mobrix.virtualassistant.qr.QrActions
import com.garmeren.mobrix.virtualassistant.remote.domain.ConversationResponse
import com.garmeren.mobrix.virtualassistant.ui.components.ChatLoadingView
import com.garmeren.mobrix.virtualassistant.ui.components.VirtualAssistantBubble
import com.garmeren.mobrix.virtualassistant.ui.model.ChatViewItem

import kotlinx.coroutines.CoroutineScope

/**
 * Neighbour checks read messages at the same index used for items, so messages is expected to line
 * up with items and hold at least lastIndex + 1 entries.
 */
internal class IndexedItemContent(
    private val items: List<ChatViewItem>,
    private val messages: List<ChatViewItem>,
    private val lastIndex: Int,
    private val localizer: VirtualAssistantLocalizer,
    private val alreadySelected: Set<String>,
    private val viewModel: VirtualAssistantViewModel,
    private val eventsConfiguration: VambEventsConfiguration?,
    private val onDeepLinkClicked: (String) -> Unit,
    private val onLinkClicked: (String) -> Unit,
    private val onPhoneClicked: (String) -> Unit,
    private val onEmailClicked: (String) -> Unit,
    private val conversationResponse: ConversationResponse,
    private val coroutineScope: CoroutineScope,
    private val qrActions: QrActions,
    private val onQrCopied: () -> Unit,
) {
    /**
     * This is an extension on LazyItemScope so it can run inside a lazy list item block. An index
     * outside items throws on the first lookup.
     */
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        val message = items[index]
        val isSelf = message.isSelf()
        // Neighbouring messages from the same sender decide how the bubble shape is drawn
        val isPreviousSenderTheSame = index != 0 && messages[index - 1].isSelf() == isSelf
        // At index 0 or at lastIndex the neighbour check short-circuits, so neither end reads
        // outside messages.
        val isNextSenderTheSame = index != lastIndex && messages[index + 1].isSelf() == isSelf
        // Example: three own messages at 0..2 with lastIndex 2. Row 0 gets only a top tail, row 1
        // only a top curve, row 2 only a bottom tail.
        val drawTailBottom = index == lastIndex || !isNextSenderTheSame
        // Example: an other-sender message at index 1 between own messages, with lastIndex 2, has
        // both neighbours different, so only drawTailBottom is true. A single item with lastIndex
        // 0 gets both tails.
        val drawTailTop = index == 0 || (!isPreviousSenderTheSame && isNextSenderTheSame)
        val drawCurveTop = isNextSenderTheSame && isPreviousSenderTheSame
        when (message) {
            is ChatViewItem.ChatBubble -> {
                // The remember keys keep each handler across recompositions and rebuild it only
                // when one of its inputs changes.
                val deepLinkClickHandler = remember(viewModel, eventsConfiguration, onDeepLinkClicked) {
                    DeepLinkClickHandler(
                        viewModel = viewModel,
                        eventsConfiguration = eventsConfiguration,
                        onDeepLinkClicked = onDeepLinkClicked,
                    )
                }
                val linkClickHandler = remember(eventsConfiguration, onLinkClicked) {
                    InlineLinkClickHandler(eventsConfiguration, onLinkClicked)
                }
                val phoneClickHandler = remember(eventsConfiguration, onPhoneClicked) {
                    PhoneLinkClickHandler(eventsConfiguration, onPhoneClicked)
                }
                val emailClickHandler = remember(eventsConfiguration, onEmailClicked) {
                    EmailLinkClickHandler(eventsConfiguration, onEmailClicked)
                }
                // Unlike the handlers around it, this is built anew on every recomposition,
                // pairing the QR actions with the copy callback.
                val adaptedQrActions = QrActionsWrapper(qrActions, onQrCopied)
                // Because it is also keyed on message, a different item landing at this index gets
                // a handler bound to that item.
                val conversationFeedbackHandler = remember(
                    conversationResponse,
                    coroutineScope,
                    viewModel,
                    message,
                ) {
                    ChatBubbleSelectionHandler(
                        conversationResponse = conversationResponse,
                        coroutineScope = coroutineScope,
                        viewModel = viewModel,
                        chatViewItem = message,
                    )
                }
                val chatBubbleActionHandler = remember(
                    conversationResponse,
                    viewModel,
                    message,
                    localizer,
                    eventsConfiguration,
                ) {
                    ButtonSelectionHandler(
                        conversationResponse = conversationResponse,
                        viewModel = viewModel,
                        chatViewItem = message,
                        localizer = localizer,
                        eventsConfiguration = eventsConfiguration,
                    )
                }

                // The three shape flags feed isFirst, isLast and isMiddle, and alreadySelected is
                // passed as the message ids to show without chips.
                VirtualAssistantBubble(
                    localizer = localizer,
                    message = message.message,
                    isFirst = drawTailTop,
                    isLast = drawTailBottom,
                    isMiddle = drawCurveTop,
                    messageIdsWithoutChips = alreadySelected,
                    onDeepLinkClick = deepLinkClickHandler,
                    onLinkClick = linkClickHandler,
                    onRichTextClick = phoneClickHandler,
                    onTextClick = emailClickHandler,
                    qrActions = adaptedQrActions,
                    onWidgetSelected = conversationFeedbackHandler,
                    onButtonClick = chatBubbleActionHandler,
                )
            }
            is ChatViewItem.Loading -> ChatLoadingView()
            is ChatViewItem.Separator -> {
                // The separator has no horizontal padding, so it spans the row, with theme spacing
                // above and below.
                SeparatorUDS(
                    modifier = Modifier.padding(
                        horizontal = 0.dp,
                        vertical = UnifiedDesignSystemTheme.spaces.padding_0_5,
                    ),
                )
            }
        }
    }
}
