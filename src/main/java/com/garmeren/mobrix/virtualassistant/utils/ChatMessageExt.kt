/*
 * Converts assistant conversation data into the chat screen's view items and rich text. Server
 * messages (VambMessage) pass through toChatMessages, which drops empty ones and inserts
 * separators between different non-user senders. That step calls toChatMessage, which builds one
 * or two bubbles per message and decodes widget arguments as JSON into account, card or QR code
 * data. Visitor messages become outgoing bubbles stamped with the current time, and every
 * timestamp here is a Long in microseconds since the epoch. At render time getRichText splits a
 * bubble's markdown into sections and turns each into a RichText with link and style attributes.
 */
package com.garmeren.mobrix.virtualassistant.utils

import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.chat.chatbubble.BubbleBadgeStatus
import com.garmeren.mobrix.design.chat.chatbubble.BubbleError
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.text.RichTextListType
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.digitalcommerce.utils.ExtractedItem
import com.garmeren.mobrix.digitalcommerce.utils.MarkdownParser
import com.garmeren.mobrix.digitalcommerce.utils.replaceMarkdownLinks
import com.garmeren.mobrix.virtualassistant.remote.domain.SenderType
import com.garmeren.mobrix.virtualassistant.remote.domain.VambMessage
import com.garmeren.mobrix.virtualassistant.remote.domain.VisitorMessage
import com.garmeren.mobrix.virtualassistant.ui.AccountItem
import com.garmeren.mobrix.virtualassistant.ui.AccountItemUI
import com.garmeren.mobrix.virtualassistant.ui.ChatMessage
import com.garmeren.mobrix.virtualassistant.ui.ChatMessageType
import com.garmeren.mobrix.virtualassistant.ui.CreditCardItem
import com.garmeren.mobrix.virtualassistant.ui.QrCodeItem
import com.garmeren.mobrix.virtualassistant.ui.Sender
import com.garmeren.mobrix.virtualassistant.ui.model.ChatViewItem
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale
import java.util.TimeZone
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import ypncmcas.t

/**
 * Must run in composition because the style attributes read typography from
 * UnifiedDesignSystemTheme. Returns one RichText per markdown section of richText, in section
 * order, or an empty list when richText is null. The three callbacks are handed unchanged to the
 * link attributes, so a tap on a phone number, URL or email reaches the matching one.
 */
@Composable
fun ChatMessage.getRichText(
    onTelLinkClick: (String) -> Unit,
    onLinkClick: (String) -> Unit,
    onEmailClick: (String) -> Unit,
): List<RichText> {
    val richTexts: MutableList<RichText> = mutableListOf()

    this.richText?.let { initialRichText ->
        val splitMarkdown: List<String> = splitMarkdownSections(initialRichText) ?: emptyList()

        // Each section is parsed on its own, so attribute indexes and listType describe that
        // section only, not the whole message.
        splitMarkdown.forEach { sectionText ->
            val extractResult = MarkdownParser.extractData(sectionText)

            // Each phone, link and email item becomes a clickable Link attribute that shows
            // displayText. Its index is the occurrence number from findMarkdownIndex, not a
            // character offset.
            val phoneNumberAttributes = mutableListOf<RichTextAttribute>().apply {
                addAll(
                    extractResult.phoneNumbers.map {
                        RichTextAttribute(
                            attributeType = RichTextAttributeType.Link(
                                link = (it as ExtractedItem.Phone).number,
                                onLinkClicked = onTelLinkClick,
                            ),
                            textToSet = it.displayText,
                            index = sectionText.findMarkdownIndex(it),
                        )
                    },
                )
            }
            val linkAttributes = mutableListOf<RichTextAttribute>().apply {
                addAll(
                    extractResult.links.map {
                        RichTextAttribute(
                            attributeType = RichTextAttributeType.Link(
                                link = (it as ExtractedItem.Link).link,
                                onLinkClicked = onLinkClick,
                            ),
                            textToSet = it.displayText,
                            index = sectionText.findMarkdownIndex(it),
                        )
                    },
                )
            }
            val emailAttributes = mutableListOf<RichTextAttribute>().apply {
                addAll(
                    extractResult.emails.map {
                        RichTextAttribute(
                            attributeType = RichTextAttributeType.Link(
                                link = (it as ExtractedItem.Email).email,
                                onLinkClicked = onEmailClick,
                            ),
                            textToSet = it.displayText,
                            index = sectionText.findMarkdownIndex(it),
                        )
                    },
                )
            }
            // Styles map to body2 variants. Bold and bold-italics both use body2Bold, headings get
            // plain body2, and any other kind of style item gets a null style.
            val styleAttributes = mutableListOf<RichTextAttribute>().apply {
                addAll(
                    extractResult.styles.map {
                        RichTextAttribute(
                            attributeType = RichTextAttributeType.Style(
                                style = when (it) {
                                    is ExtractedItem.Bold -> UnifiedDesignSystemTheme.typography.body2Bold
                                    is ExtractedItem.Italics -> UnifiedDesignSystemTheme.typography.body2Italic
                                    is ExtractedItem.BoldItalics -> UnifiedDesignSystemTheme.typography.body2Bold
                                    is ExtractedItem.Strikethrough -> UnifiedDesignSystemTheme.typography.body2Strikethrough
                                    is ExtractedItem.Heading -> UnifiedDesignSystemTheme.typography.body2
                                    else -> null
                                },
                            ),
                            textToSet = it.displayText,
                            index = sectionText.findMarkdownIndex(it),
                        )
                    },
                )
            }

            // The last list marker found wins. Unordered markers are checked after ordered ones,
            // so any unordered marker in a section overrides an ordered one; with no markers
            // listType stays null.
            var listType: RichTextListType? = null
            extractResult.orderedLists.forEach {
                if (it is ExtractedItem.OrderedList) {
                    listType = RichTextListType.Ordered(it.itemIndex)
                }
            }
            extractResult.unorderedLists.forEach {
                if (it is ExtractedItem.UnorderedList) {
                    listType = RichTextListType.Unordered
                }
            }

            // Attributes are concatenated in a fixed order: phones, links, emails, then styles.
            richTexts.add(
                RichText(
                    text = extractResult.plainText,
                    attributes = listOf(
                        phoneNumberAttributes,
                        linkAttributes,
                        emailAttributes,
                        styleAttributes,
                    ).flatten(),
                    listType = listType,
                ),
            )
        }
    }
    return richTexts
}

// Helper function to split and group markdown sections
private fun splitMarkdownSections(text: String): List<String> {
    // A line matching either start pattern opens a new section. The break pattern only closes a
    // section while one is open.
    val sectionStartRegex = Regex(t.a(98792))
    val secondarySectionStartRegex = Regex(t.a(98793))
    val sectionBreakRegex = Regex(t.a(98794))

    val result = mutableListOf<String>()
    val currentSection = StringBuilder()
    var isSectionStarted = false

    // Flushes the buffer as one section. Skipping an empty buffer keeps a start line at the very
    // top from producing an empty first section.
    fun addCurrentSectionIfNotEmpty() {
        if (currentSection.isNotEmpty()) {
            result.add(currentSection.toString())
            currentSection.clear()
        }
    }

    // lines() splits on any line terminator, and every line is re-appended with '\n', so each
    // section ends with a newline. An empty input still gives one line, so the result is a single
    // section holding only a newline.
    text.lines().forEach { line ->
        when {
            // The flush happens before the line is appended, so the start line becomes the first
            // line of the new section.
            line.matches(sectionStartRegex) || line.matches(secondarySectionStartRegex) -> {
                addCurrentSectionIfNotEmpty()
                isSectionStarted = true
            }
            // A break line lands at the start of the following section, since it is appended after
            // the flush. Outside a started section the same line is kept as ordinary text.
            isSectionStarted && line.matches(sectionBreakRegex) -> {
                addCurrentSectionIfNotEmpty()
                isSectionStarted = false
            }
            else -> {
                // Do nothing - the line will be added to the current section
            }
        }

        // Add the line to the current section
        currentSection.append(line).append('\n')
    }

    // Emits the trailing section. Because lines() yields at least one line, the result always has
    // at least one entry.
    addCurrentSectionIfNotEmpty()

    return result
}

/**
 * Returns how many times displayText occurs in the text before the item's position, after
 * replaceMarkdownLinks cleans that prefix; this tells which occurrence of the display text the
 * item is. For example, with displayText "call" and two earlier "call"s in the cleaned prefix the
 * result is 2, while the first occurrence gives 0. markdown.index must lie within 0..length or
 * substring throws.
 */
private fun String.findMarkdownIndex(markdown: ExtractedItem): Int {
    val index = markdown.index
    val substringBeforeIndex = substring(0, index)
    val cleanString = substringBeforeIndex.replaceMarkdownLinks()
    // Windows of displayText's length step one character at a time, so overlapping matches count
    // separately: "aa" in "aaa" counts 2.
    val slices = cleanString.windowed(markdown.displayText.length, 1)
    // A prefix shorter than displayText yields no windows, meaning no earlier occurrence.
    if (slices.isEmpty()) {
        return 0
    }
    return slices.count { it == markdown.displayText }
}

/**
 * Builds the full view list in input order, with a Separator between bubbles of different non-user
 * senders.
 */
fun List<VambMessage>.toChatMessages(): List<ChatViewItem> {
    val chatViewItems = mutableListOf<ChatViewItem>()
    for (vambMessage in this) {
        // A message with empty plainText, blank or null richText and no widget produces no bubble.
        // It is skipped before any separator logic runs.
        if (vambMessage.plainText.isEmpty() && vambMessage.richText.isNullOrBlank() && vambMessage.widget == null) {
            continue
        }

        val chatBubbles = chatViewItems.filterIsInstance<ChatViewItem.ChatBubble>()
        // The sender is taken from the most recent non-user bubble already emitted, so user
        // messages in between do not reset it. For sender A, then user, then sender B, a separator
        // goes before B's message; for A, user, A none is added.
        val previousBubbleSender = chatBubbles.findLast { it.message?.sender?.senderType != SenderType.USER }?.message?.sender?.senderType

        // Separators are never placed before user messages, nor before the first non-user message.
        if (previousBubbleSender != null &&
            vambMessage.sender != SenderType.USER &&
            previousBubbleSender != vambMessage.sender
        ) {
            chatViewItems.add(ChatViewItem.Separator)
        }
        // One message may add two bubbles. No separator goes between them, since the check only
        // runs once per message.
        chatViewItems.addAll(vambMessage.toChatMessage())
    }
    return chatViewItems
}

/**
 * A user message yields one outgoing bubble marked Delivered, with plain text only. Other senders
 * yield an incoming bubble, plus a second deep-link bubble when the message has both a deep link
 * and rich text or a widget.
 */
fun VambMessage.toChatMessage(): List<ChatViewItem.ChatBubble> {
    val chatBubbles = mutableListOf<ChatViewItem.ChatBubble>()
    if (this.sender == SenderType.USER) {
        chatBubbles.add(
            ChatViewItem.ChatBubble(
                ChatMessage(
                    messageId = this.id,
                    type = ChatMessageType.OutgoingMessage,
                    plainText = plainText,
                    sender = Sender(senderType = SenderType.USER),
                    timestamp = parseTimestamp(timestamp),
                    bubbleBadgeStatus = BubbleBadgeStatus.Delivered,
                ),
            ),
        )
        return chatBubbles
    }

    val containsDeeplink = this.deeplink != null
    // A widget counts as content here, so a deep link beside a widget is split into its own
    // bubble, just as it is beside rich text.
    val containsText = this.richText != null || this.widget != null

    chatBubbles.add(
        ChatViewItem.ChatBubble(
            ChatMessage(
                messageId = this.id,
                type = ChatMessageType.IncomingMessage,
                richText = this.richText,
                plainText = this.plainText,
                deepLink = if (containsDeeplink && !containsText) {
                    // The deep link rides on the main bubble only when there is no rich text or
                    // widget. Missing fields default to empty strings, false and 0.
                    com.garmeren.mobrix.virtualassistant.ui.Deeplink(
                        title = this.deeplink?.title.orEmpty(),
                        path = this.deeplink?.path.orEmpty(),
                        automaticOpen = this.deeplink?.automaticOpen ?: false,
                        openDelayMs = this.deeplink?.openDelayMs ?: 0,
                    )
                } else {
                    null
                },
                buttons = this.buttons?.map {
                    com.garmeren.mobrix.virtualassistant.ui.Button(
                        title = it.title,
                        payload = it.payload,
                        icon = it.icon,
                        autoDisable = it.autoDisable,
                    )
                },
                sender = Sender(
                    name = this.senderInfo?.name,
                    avatarUrl = this.senderInfo?.avatarUrl,
                    senderType = this.sender,
                ),
                timestamp = parseTimestamp(timestamp),
                accounts = if (this.widget?.name == t.a(98800)) {
                    // Accounts are read only when the widget name matches. The argument holds a
                    // JSON array that is decoded and then formatted for display. A missing
                    // argument or a decode failure leaves an empty list, and a failure is logged
                    // with the raw content.
                    this.widget?.arguments?.get(t.a(98802))?.let { content ->
                        try {
                            json.decodeFromString(
                                ListSerializer(AccountItem.serializer()),
                                content,
                            ).map {
                                it.toAccountItem()
                            }
                        } catch (e: SerializationException) {
                            Log.e(t.a(98801), t.a(98798) + content, e)
                            emptyList()
                        } catch (e: IllegalArgumentException) {
                            Log.e(t.a(98801), t.a(98798) + content, e)
                            emptyList()
                        }
                    } ?: emptyList()
                } else {
                    emptyList()
                },
                creditCards = if (this.widget?.name == t.a(98803)) {
                    // Credit cards follow the same steps as accounts but keep the decoded items as
                    // they are, with no UI mapping.
                    this.widget?.arguments?.get(t.a(98805))?.let { content ->
                        try {
                            json.decodeFromString(
                                ListSerializer(CreditCardItem.serializer()),
                                content,
                            )
                        } catch (e: SerializationException) {
                            Log.e(t.a(98801), t.a(98804) + content, e)
                            emptyList()
                        } catch (e: IllegalArgumentException) {
                            Log.e(t.a(98801), t.a(98804) + content, e)
                            emptyList()
                        }
                    } ?: emptyList()
                } else {
                    emptyList()
                },
                qrCode = if (this.widget?.name == t.a(98806)) {
                    // The QR code uses the whole argument map: it is re-encoded as a JSON object
                    // of string values and decoded as QrCodeItem, so each argument key fills the
                    // field of the same name. A decode failure gives a null qrCode.
                    this.widget?.arguments?.let { json.encodeToString(MapSerializer(String.serializer(), String.serializer()), it) }?.let { content ->
                        try {
                            json.decodeFromString(
                                QrCodeItem.serializer(),
                                content,
                            )
                        } catch (e: SerializationException) {
                            Log.e(t.a(98801), t.a(98804) + content, e)
                            null
                        } catch (e: IllegalArgumentException) {
                            Log.e(t.a(98801), t.a(98804) + content, e)
                            null
                        }
                    }
                } else {
                    null
                },
            ),
        ),
    )

    // The second bubble reuses the message id with a suffix so the two stay distinct. It carries
    // plainText but not richText, and is stamped one microsecond after the first.
    if (containsDeeplink && containsText) {
        chatBubbles.add(
            ChatViewItem.ChatBubble(
                ChatMessage(
                    messageId = this.id + t.a(98807),
                    type = ChatMessageType.IncomingMessage,
                    plainText = this.plainText,
                    deepLink = com.garmeren.mobrix.virtualassistant.ui.Deeplink(
                        title = this.deeplink?.title.orEmpty(),
                        path = this.deeplink?.path.orEmpty(),
                        automaticOpen = this.deeplink?.automaticOpen ?: false,
                        openDelayMs = this.deeplink?.openDelayMs ?: 0,
                    ),
                    sender = Sender(
                        name = this.senderInfo?.name,
                        avatarUrl = this.senderInfo?.avatarUrl,
                        senderType = this.sender,
                    ),
                    timestamp = parseTimestamp(timestamp) + 1,
                ),
            ),
        )
    }
    return chatBubbles
}

/**
 * Builds an outgoing bubble for a message the visitor is sending; status and retryEvent set the
 * badge and error on it. The timestamp is the current time in microseconds, matching
 * parseTimestamp's unit, with the sub-millisecond digits always zero.
 */
fun VisitorMessage.toChatMessage(status: BubbleBadgeStatus?, retryEvent: BubbleError?): ChatViewItem.ChatBubble =
    ChatViewItem.ChatBubble(
        message = ChatMessage(
            messageId = this.id,
            type = ChatMessageType.OutgoingMessage,
            plainText = this.text,
            bubbleBadgeStatus = status,
            sender = Sender(senderType = SenderType.USER),
            bubbleError = retryEvent,
            timestamp = System.currentTimeMillis() * 1_000,
        ),
    )

/**
 * Returns microseconds since the epoch, using java.time on API 26 and newer and SimpleDateFormat
 * below it. Unparseable input does not throw: both paths fall back to the current time.
 */
fun parseTimestamp(timestamp: String): Long {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        return parseTimestampWithDateTimeFormatter(timestamp)
    }
    return parseTimestampWithSimpleDateFormat(timestamp)
}

/**
 * Tries two patterns in turn and converts the parsed instant to microseconds. For example,
 * epochSecond 1 with nano 500_000_000 gives 1_000_000 + 500_000 = 1_500_000, and any nanoseconds
 * below a whole microsecond are dropped.
 */
@RequiresApi(Build.VERSION_CODES.O)
private fun parseTimestampWithDateTimeFormatter(timestamp: String): Long {
    return try {
        // Using DateTimeFormatter with custom pattern for flexible parsing (API level 26+)
        val formatter = DateTimeFormatter.ofPattern(t.a(98783))
        val zonedDateTime = OffsetDateTime.parse(timestamp, formatter)
        val instant = zonedDateTime.toInstant()
        instant.epochSecond * 1_000_000 + instant.nano / 1_000
    } catch (e: DateTimeParseException) {
        // Second attempt with another pattern. If that also fails, the input is logged and the
        // current time is used.
        try {
            // Or using DateTimeFormatter with custom pattern for flexible parsing.
            val formatter = DateTimeFormatter.ofPattern(t.a(98784))
            val zonedDateTime = OffsetDateTime.parse(timestamp, formatter)
            val instant = zonedDateTime.toInstant()
            instant.epochSecond * 1_000_000 + instant.nano / 1_000
        } catch (e: DateTimeParseException) {
            Log.e(t.a(98787), t.a(98785) + timestamp + t.a(98786))
            // Fallback: return current time in microseconds
            System.currentTimeMillis() * 1_000
        }
    } catch (e: IllegalArgumentException) {
        // Fallback: return current time in microseconds
        System.currentTimeMillis() * 1_000
    }
}

private fun parseTimestampWithSimpleDateFormat(timestamp: String): Long {
    var timestamp1 = timestamp
    // Input longer than 23 characters keeps only its first 23 and gets a fixed suffix before
    // parsing, so extra fractional digits never reach SimpleDateFormat.
    if (timestamp1.length > 23) {
        // Extract the first 23 characters (date + milliseconds)
        timestamp1 = timestamp1.substring(0, 23) + t.a(98789)
    }
    // A new formatter is made on each call, with Locale.US and the time zone set below. Parsing
    // therefore does not depend on the device locale, and no formatter state is shared between
    // calls.
    val dateFormat = SimpleDateFormat(
        t.a(98790),
        Locale.US,
    )
    dateFormat.timeZone = TimeZone.getTimeZone(t.a(98791))
    return try {
        val date = dateFormat.parse(timestamp1)
        if (date != null) {
            var microseconds = 0
            // Characters 23 to 25 of the original string are read as extra microseconds only when
            // it is longer than 26 characters. For a 30-character input with "456" there, 456 is
            // added to date.time * 1_000. Non-numeric characters in that slot add nothing.
            if (timestamp.length > 26) {
                val microsStr = timestamp.substring(23, 26)
                val microValue = microsStr.toIntOrNull()
                if (microValue != null) {
                    microseconds = microValue
                }
            }

            date.time * 1_000 + microseconds
        } else {
            System.currentTimeMillis() * 1_000
        }
    } catch (e: ParseException) {
        // Any parse failure yields the current time in microseconds, the same fallback the
        // java.time path uses.
        System.currentTimeMillis() * 1_000
    }
}

/**
 * Maps a decoded account to its UI form, with the balance formatted in the device locale to
 * exactly two decimals. For example, 1234.5 becomes 1,234.50 under a US locale. If formatting
 * throws NumberFormatException, a fixed fallback text is shown.
 */
private fun AccountItem.toAccountItem(): AccountItemUI {
    val format = NumberFormat.getNumberInstance(Locale.getDefault())
    format.minimumFractionDigits = 2
    format.maximumFractionDigits = 2

    return AccountItemUI(
        accountName = this.accountName,
        accountNumber = this.accountNumber,
        currency = this.currency,
        formattedBalance = try {
            format.format(this.balance) ?: t.a(98796)
        } catch (e: NumberFormatException) {
            t.a(98796)
        },
        payload = this.payload,
    )
}
