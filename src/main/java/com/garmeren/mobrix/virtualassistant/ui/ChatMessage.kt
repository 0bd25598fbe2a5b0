/*
 * Immutable record of one chat message, where the id, type, sender and timestamp are required and
 * the text, deep link, buttons, badge, error, cards, accounts and QR code all default to null.
 */
package com.garmeren.mobrix.virtualassistant.ui

import com.garmeren.mobrix.design.chat.chatbubble.BubbleBadgeStatus
import com.garmeren.mobrix.design.chat.chatbubble.BubbleError

data class ChatMessage(
    val messageId: String,
    val type: ChatMessageType,
    val richText: String? = null,
    val plainText: String? = null,
    val deepLink: Deeplink? = null,
    val buttons: List<Button>? = null,
    val bubbleBadgeStatus: BubbleBadgeStatus? = null,
    val bubbleError: BubbleError? = null,
    val sender: Sender,
    val timestamp: Long,
    val creditCards: List<CreditCardItem>? = null,
    val accounts: List<AccountItemUI>? = null,
    val qrCode: QrCodeItem? = null
)
