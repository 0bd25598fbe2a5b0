/*
 * Renders one virtual-assistant chat message as a bubble, followed by any attachments it carries:
 * action chips, account and credit-card pick lists, and a QR code with share and copy chips.
 * VirtualAssistantBubble chooses the avatar painter, the bubble content and the bubble shape from
 * the ChatMessage, then appends each attachment whose data is present and, for lists, non-empty.
 * The private widgets only draw and report taps back through the callbacks they are given, so
 * which item is selected is read from the list items' own selected flags. Share and copy rebuild a
 * QR bitmap in a coroutine before handing it to QrActions.
 */
package com.garmeren.mobrix.virtualassistant.ui.components

import android.util.Patterns
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import com.garmeren.mobrix.design.chat.chatbubble.BubbleContentType
import com.garmeren.mobrix.design.chat.chatbubble.BubbleItem
import com.garmeren.mobrix.design.chat.chatbubble.BubbleOwner
import com.garmeren.mobrix.design.chat.chatbubble.BubbleShape
import com.garmeren.mobrix.design.chat.chatbubble.ChatBubbleUDS
import com.garmeren.mobrix.design.chat.chatbubble.rememberSwipedBubbleState
import com.garmeren.mobrix.design.controls.asChipsContentFromList
import com.garmeren.mobrix.design.pill.PillIntent
import com.garmeren.mobrix.design.pill.PillSize
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDSStyle
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme.colors
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme.spaces
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme.typography
import com.garmeren.mobrix.design.util.FlagEmojiAssets
import com.garmeren.mobrix.design.util.painterResource
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.qrgenerator.QRCode
import com.garmeren.mobrix.qrgenerator.getQrCodeBitmap
import com.garmeren.mobrix.virtualassistant.QrGeneratorWidgetLocalizer
import com.garmeren.mobrix.virtualassistant.R
import com.garmeren.mobrix.virtualassistant.VirtualAssistantLocalizer
import com.garmeren.mobrix.virtualassistant.qr.QrActions
import com.garmeren.mobrix.virtualassistant.remote.domain.SenderType
import com.garmeren.mobrix.virtualassistant.remote.domain.WidgetSelectionType
import com.garmeren.mobrix.virtualassistant.ui.AccountItemUI
import com.garmeren.mobrix.virtualassistant.ui.Button
import com.garmeren.mobrix.virtualassistant.ui.ChatMessage
import com.garmeren.mobrix.virtualassistant.ui.ChatMessageType
import com.garmeren.mobrix.virtualassistant.ui.CreditCardItem
import com.garmeren.mobrix.virtualassistant.ui.QrCodeItem
import com.garmeren.mobrix.virtualassistant.utils.getRichText
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ypncmcas.t

/**
 * Stateless apart from remembered avatar/URL checks and the swipe state; every user action is
 * forwarded to a caller-supplied callback, and the first/last/middle flags come from the caller's
 * grouping of consecutive messages.
 */
@Composable
fun VirtualAssistantBubble(
    modifier: Modifier = Modifier,
    localizer: VirtualAssistantLocalizer,
    message: ChatMessage,
    isFirst: Boolean,
    isLast: Boolean,
    isMiddle: Boolean,
    messageIdsWithoutChips: Set<String>,
    onDeepLinkClick: (String) -> Unit,
    onLinkClick: (String) -> Unit,
    onRichTextClick: (String) -> Unit,
    onTextClick: (String) -> Unit,
    qrActions: QrActions,
    onWidgetSelected: (elementId: String, payload: String, selectionType: WidgetSelectionType) -> Unit,
    onButtonClick: (Button, noMoreActions: Boolean) -> Unit
) {
    // Keyed on the avatar string so the regex runs again only when it changes; matches() requires
    // the whole string to be a web URL, and a null avatar counts as not a URL.
    val isUrl = remember(message.sender.avatarUrl) {
        message.sender.avatarUrl?.let { Patterns.WEB_URL.matcher(it).matches() } ?: false
    }
    // Fallback avatar used when there is no avatar string, while a remote image loads, when it
    // fails, or when the string cannot be turned into a painter.
    val resImageAgent = painterResource(
        id = if (message.sender.senderType == SenderType.AGENT) {
            // Only SenderType.AGENT gets this drawable; every other sender type falls through to
            // R.drawable.raia.
            R.drawable.agent
        } else {
            R.drawable.raia
        }
    )

    // Scope tied to this composable, so share/copy work still running is cancelled when the bubble
    // leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // A non-URL avatar is treated as base64 image data
    val avatarPainter = when {
        // Checked first, so the later branches only ever see a non-null avatar string.
        message.sender.avatarUrl == null -> {
            resImageAgent
        }

        // A URL avatar is loaded asynchronously, showing the resource image both as placeholder
        // and on error.
        isUrl -> {
            rememberAsyncImagePainter(
                message.sender.avatarUrl,
                placeholder = resImageAgent,
                error = resImageAgent
            )
        }

        else -> {
            // rememberBase64Painter may return null, in which case the resource avatar is shown
            // instead.
            rememberBase64Painter(base64Src = message.sender.avatarUrl) ?: resImageAgent
        }
    }

    // Bubble and attachments stack vertically, left-aligned, in the order bubble, chips, accounts,
    // cards, QR code.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Swipe state is remembered per bubble instance and handed to BubbleItem.
        val postState = rememberSwipedBubbleState()
        // Exhaustive over the two message types: incoming messages are drawn as the other party,
        // outgoing as the app user.
        val postOwner = when (message.type) {
            ChatMessageType.IncomingMessage -> BubbleOwner.OtherUser
            ChatMessageType.OutgoingMessage -> BubbleOwner.AppUser
        }

        // Content is chosen in priority order: rich text, then a deep link, then plain text; a
        // message with both richText and deepLink shows only the rich text.
        ChatBubbleUDS(
            owner = postOwner,
            item = BubbleItem(
                bubbleContentType = when {
                    // getRichText receives the three click handlers so spans inside the text can
                    // route rich-text, link and plain-text taps separately.
                    message.richText != null -> {
                        BubbleContentType.Text(
                            texts = message.getRichText(onRichTextClick, onLinkClick, onTextClick)
                        )
                    }
                    // The title and the localized tap-to-open subtitle are trimmed of trailing
                    // whitespace; the link's path is passed as the url that onDeepLinkClick
                    // receives.
                    message.deepLink != null -> {
                        BubbleContentType.Deeplink(
                            title = message.deepLink.title.trimEnd(),
                            subtitle = localizer.chatScreen.deepLinkTapTapToOpen.getString().trimEnd(),
                            url = message.deepLink.path,
                            onClick = onDeepLinkClick
                        )
                    }
                    else -> {
                        // A null plainText falls back to a fixed string from t.a, and trailing
                        // whitespace is trimmed so it does not widen the bubble.
                        BubbleContentType.Text(
                            text = RichText(
                                text = (message.plainText ?: t.a(61264)).trimEnd(),
                            )
                        )
                    }
                },
                bubbleBadgeStatus = message.bubbleBadgeStatus,
                timestamp = Date(message.timestamp / 1000),
                bubbleError = message.bubbleError,
                swipeableState = postState
            ),
            shape = when {
                // isMiddle wins over the other flags, then isFirst, then isLast; for example
                // isFirst = true and isLast = true with isMiddle = false gives First, and no flag
                // set gives Middle.
                isMiddle -> BubbleShape.Middle
                isFirst -> BubbleShape.First
                isLast -> BubbleShape.Last
                else -> BubbleShape.Middle
            },
            senderAvatar = avatarPainter
        )
        // A null or empty button list renders no chips.
        message.buttons?.let { buttons ->
            if (buttons.isNotEmpty()) {
                // Computed once for the whole group: if any button has autoDisable == true, every
                // chip tap reports noMoreActions = true, even a tap on a button whose own flag is
                // false or null.
                val noMoreActions = buttons.any { it.autoDisable == true }
                // Chips are shown as selected unless this message's id is in
                // messageIdsWithoutChips.
                ChipsActionFlowStack(
                    modifier = Modifier.padding(
                        start = spaces.padding_6,
                        top = spaces.padding_1_5
                    ),
                    list = buttons.asChipsContentFromList(
                        label = { button -> button.title }
                    ),
                    selected = !messageIdsWithoutChips.contains(message.messageId),
                    onClick = { item ->
                        onButtonClick.invoke(item, noMoreActions)
                    }
                )
            }
        }
        // The accounts widget appears only for a non-null, non-empty list.
        message.accounts?.let { accounts ->
            if (accounts.isNotEmpty()) {
                AccountsWidget(accounts, onWidgetSelected)
            }
        }
        // Same rule as accounts: a null or empty card list draws nothing.
        message.creditCards?.let { cards ->
            if (cards.isNotEmpty()) {
                CreditCardsWidget(cards, onWidgetSelected)
            }
        }
        // The pixel size is read here because LocalDensity is only available during composition;
        // for example at density 2.75, 216.dp becomes 594 px, and toInt truncates any fraction.
        message.qrCode?.let { qrCode ->
            val sizeQrPixel =
                with(LocalDensity.current) { 216.dp.toPx().toInt() }
            // Both colours are resolved during composition and captured, so the bitmap built later
            // in a coroutine uses the same colours as the on-screen QR code.
            val colorTint = colors.tintPrimary
            val colorBg = colors.surfaceBaseline
            // Displayed at the same 216.dp that sizeQrPixel was derived from, so the shared or
            // copied bitmap matches the displayed size.
            QtCodeWidget(
                item = qrCode,
                localizer = localizer.widgetsLocalizer.qrGeneratorWidgetLocalizer,
                size = 216.dp,
                tintPrimary = colorTint,
                surfaceBaseline = colorBg,
                onShare = {
                    coroutineScope.launch(Dispatchers.Default) {
                        // Bitmap generation runs on Dispatchers.Default, off the main thread, each
                        // time share is tapped; nothing is cached between taps.
                        val qrCodeBitmap = getQrCodeBitmap(
                            qrCode.qrContent,
                            colorTint.toArgb(),
                            colorBg.toArgb(),
                            sizeQrPixel
                        )
                        // Called only after the bitmap is built, still inside the background
                        // coroutine.
                        qrActions.shareQr(qrCodeBitmap, qrCode)
                    }
                },
                onCopy = {
                    coroutineScope.launch(Dispatchers.IO) {
                        // Copy regenerates the bitmap with the same inputs as share, but on
                        // Dispatchers.IO.
                        val qrCodeBitmap = getQrCodeBitmap(
                            qrCode.qrContent,
                            colorTint.toArgb(),
                            colorBg.toArgb(),
                            sizeQrPixel
                        )
                        // Receives the same QrCodeItem, so it has both the bitmap and the raw
                        // content.
                        qrActions.copyQr(qrCodeBitmap, qrCode)
                    }
                },
            )
        }
    }
}

/**
 * Lists credit cards as tappable cells until one is selected, then only the selected ones.
 */
@Composable
private fun CreditCardsWidget(
    list: List<CreditCardItem>,
    onSelected: (elementId: String, payload: String, selectionType: WidgetSelectionType) -> Unit
) {
    // Indented by padding_6 to line up with the bubble content rather than the avatar.
    Column(
        modifier = Modifier.padding(
            start = spaces.padding_6,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Once a card is selected, only the selected ones are shown and they are no longer clickable
        val isSelected = list.any { it.selected }
        // If no card is selected, isSelected is false and every card passes the filter; if any is
        // selected, only selected cards pass. For example, three cards with only the second
        // selected shows just the second.
        list.filter { it.selected == isSelected }.map { item ->
            ListCellUDS(
                label = ListCellUDSLabel.LabelCaption(
                    label = RichText(
                        text = item.cardName,
                        attributes = listOf(
                            RichTextAttribute(
                                attributeType = RichTextAttributeType.Style(
                                    style = typography.body2,
                                    color = colors.tintPrimary,
                                ),
                                wholeText = true
                            )
                        )
                    ),
                    caption = RichText(
                        text = item.creditCardNumber,
                        attributes = listOf(
                            RichTextAttribute(
                                attributeType = RichTextAttributeType.Style(
                                    style = typography.caption2,
                                    color = colors.tintSecondary,
                                ),
                                wholeText = true
                            )
                        )
                    )
                ),
                listCellStyle = ListCellUDSStyle.Contained,
                minHeight = ListCellUDSDefaults.smallMinHeight,
                showDivider = false,
                onClick = if(isSelected) {
                    // Once a selection exists the shown cells get no click handler, so a choice
                    // cannot be changed here.
                    null
                } else {
                    {
                        // The card number doubles as the element id, paired with the card's
                        // payload.
                        onSelected(item.creditCardNumber, item.payload, WidgetSelectionType.CARD_SELECTION)
                    }
                },
                leading = getCardLeading(item.cardImageUrl)
            )
        }
    }
}

/**
 * Chooses the card's leading image: a remote image, a base64 image, or the generic card icon as
 * fallback.
 */
@Composable
private fun getCardLeading(cardImageUrl: String): ListCellUDSLeading {
    // Same whole-string URL test as the avatar, remembered per image string.
    val isUrl = remember(cardImageUrl) {
        Patterns.WEB_URL.matcher(cardImageUrl).matches()
    }

    // URL and non-URL strings take separate paths; only URLs are loaded remotely.
    return if (isUrl) {
        // Placeholder and error both use the outlined card icon.
        val painter = rememberAsyncImagePainter(
            model = cardImageUrl,
            placeholder = painterResource(UdsIcon.CardOutlined),
            error = painterResource(UdsIcon.CardOutlined)
        )
        // Collecting the painter's state recomposes this cell as loading progresses, so the image
        // replaces the icon once it arrives.
        val stateRob = painter.state.collectAsState()
        // Only a finished successful load counts; loading, empty and error states all show the
        // icon.
        val successfulState = stateRob.value is AsyncImagePainter.State.Success

        // A successful load is drawn at padding_5_5 size, so the image and the icon can differ in
        // size.
        if (successfulState) {
            ListCellUDSLeading.Image(
                painter = painter,
                contentDescription = null,
                size = spaces.padding_5_5
            )
        } else {
            // Shown while loading and after failure, not just on error.
            ListCellUDSLeading.Icon(
                painter = painterResource(UdsIcon.CardOutlined),
                contentDescription = null,
            )
        }
    } else {
        // A non-URL string is treated as base64 image data.
        val base64Painter = rememberBase64Painter(
            cardImageUrl
        )
        // A null painter means the string gave no image, so the icon is used.
        if (base64Painter != null) {
            ListCellUDSLeading.Image(
                painter = base64Painter,
                contentDescription = null,
                size = spaces.padding_5_5
            )
        } else {
            // Same icon fallback as the failed URL case.
            ListCellUDSLeading.Icon(
                painter = painterResource(UdsIcon.CardOutlined),
                contentDescription = null
            )
        }
    }
}

/**
 * Lists accounts with balance, currency and account-number pill, following the same selection rule
 * as the card list.
 */
@Composable
private fun AccountsWidget(
    list: List<AccountItemUI>,
    onSelected: (elementId: String, payload: String, selectionType: WidgetSelectionType) -> Unit
) {
    // Same left indent as the card list and QR widget.
    Column(
        modifier = Modifier.padding(
            start = spaces.padding_6,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Once an account is selected, only the selected ones are shown and they are no longer clickable
        val isSelected = list.any { it.selected }
        // Same filter as the cards: all accounts while none is selected, otherwise only the
        // selected ones. The value is balance, a t.a separator, currency, the same separator, then
        // the flag emoji; the lookup uppercases the currency (e.g. "eur" is looked up as "EUR"),
        // and a missing flag adds an empty string.
        list.filter { it.selected == isSelected }.map { item ->
            ListCellUDS(
                label = ListCellUDSLabel.LabelValue(
                    label = RichText(
                        text = item.accountName,
                        attributes = listOf(
                            RichTextAttribute(
                                attributeType = RichTextAttributeType.Style(
                                    style = typography.body2,
                                    color = colors.tintPrimary,
                                ),
                                wholeText = true
                            )
                        )
                    ),
                    value = RichText(
                        text = item.formattedBalance +
                                t.a(61216) +
                                item.currency +
                                t.a(61216) +
                                FlagEmojiAssets.flagByCurrencyCode(currencyCode = item.currency.uppercase())?.emoji.orEmpty()
                    ),
                ),
                trailing = ListCellUDSTrailing.Pill(
                    text = item.accountNumber,
                    pillIntent = PillIntent.Default,
                    pillSize = PillSize.Small
                ),
                listCellStyle = ListCellUDSStyle.Contained,
                minHeight = ListCellUDSDefaults.smallMinHeight,
                showDivider = false,
                onClick = if(isSelected) {
                    // No click handler after a selection, so selected cells are display-only.
                    null
                } else {
                    {
                        // The account number is the element id reported upward, with
                        // ACCOUNT_SELECTION as the type.
                        onSelected(item.accountNumber, item.payload, WidgetSelectionType.ACCOUNT_SELECTION)
                    }
                },
            )
        }
    }
}

/**
 * Shows a QR code with share and copy chips; the bitmap work itself is left to the callbacks.
 */
@Composable
private fun QtCodeWidget(
    item: QrCodeItem,
    localizer: QrGeneratorWidgetLocalizer,
    size: Dp,
    tintPrimary: Color,
    surfaceBaseline: Color,
    onShare: () -> Unit,
    onCopy: () -> Unit,
) {
    // Indented by padding_6 like the other attachments.
    Column(
        modifier = Modifier.padding(
            start = spaces.padding_6,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Index 0 is the share label and index 1 the copy label; the click handler depends on this
        // order.
        val buttons = listOf(
            localizer.shareButton.getString(),
            localizer.copyButton.getString()
        )
        // Drawn from the raw content at the size and colours the caller also uses for the bitmap.
        QRCode(
            raw = item.qrContent,
            tintPrimary = tintPrimary,
            surfaceBaseline = surfaceBaseline,
            size = size,
            modifier = Modifier.padding(horizontal = spaces.padding_1_5)
        )
        // Both chips are always shown as selected.
        ChipsActionFlowStack(
            modifier = Modifier.padding(
                vertical = spaces.padding_1_0
            ),
            list = buttons.asChipsContentFromList(
                label = { it }
            ),
            selected = true,
            onClick = { item ->
                when(item) {
                    // Taps are matched by label text, and when takes the first match, so if both
                    // localized labels were the same string every tap would call onShare.
                    buttons[0] -> {
                        // Forwards to the caller's share action, which builds and shares the
                        // bitmap.
                        onShare()
                    }
                    // Reached only when the tapped label equals the copy label and differs from
                    // the share label.
                    buttons[1] -> {
                        // Forwards to the caller's copy action.
                        onCopy()
                    }
                }
            }
        )
    }
}
