/*
 * Holds eight composable lambdas, each rendering one ChatBubbleUDS that holds a single BubbleItem.
 * The lambdas differ only in the bubble owner, the content type (text, rich text with a link,
 * typing, file or deeplink), the badge status and whether an error is attached. Every lambda
 * passes the same sender avatar, a ColorPainter filled with the theme's tintAccent colour. That
 * colour is read inside each lambda body, so it is looked up again whenever the lambda is composed
 * rather than fixed once.
 */
package com.garmeren.mobrix.design.chat.chatbubble

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.ColorPainter
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import ypncmcas.t

/**
 * Kotlin creates the object once, on first access, so each lambda below is a single shared
 * instance that every caller reuses; internal limits access to this module.
 */
object ComposableSingletonsChatBubbleUDS {

    /**
     * Sent by the app user, plain text, with the Sending badge.
     */
    internal val appUserSendingText: @Composable () -> Unit = {
        ChatBubbleUDS(
            owner = BubbleOwner.AppUser,
            items = listOf(
                BubbleItem(
                    bubbleContentType = BubbleContentType.Text(RichText(t.a(23742))),
                    bubbleBadgeStatus = BubbleBadgeStatus.Sending
                )
            ),
            senderAvatar = ColorPainter(UnifiedDesignSystemTheme.colors.tintAccent)
        )
    }
    /**
     * One item carries both a Delivered badge and a BubbleError, so the bubble gets both states at
     * once; its retry callback is empty.
     */
    internal val appUserDeliveredError: @Composable () -> Unit = {
        ChatBubbleUDS(
            owner = BubbleOwner.AppUser,
            items = listOf(
                BubbleItem(
                    bubbleContentType = BubbleContentType.Text(RichText(t.a(23739))),
                    bubbleBadgeStatus = BubbleBadgeStatus.Delivered,
                    bubbleError = BubbleError(onRetryClicked = {})
                )
            ),
            senderAvatar = ColorPainter(UnifiedDesignSystemTheme.colors.tintAccent)
        )
    }
    /**
     * Same as the sending case except that the badge is Read.
     */
    internal val appUserReadText: @Composable () -> Unit = {
        ChatBubbleUDS(
            owner = BubbleOwner.AppUser,
            items = listOf(
                BubbleItem(
                    bubbleContentType = BubbleContentType.Text(RichText(t.a(23721))),
                    bubbleBadgeStatus = BubbleBadgeStatus.Read
                )
            ),
            senderAvatar = ColorPainter(UnifiedDesignSystemTheme.colors.tintAccent)
        )
    }

    /**
     * The only difference from the app-user text cases is the OtherUser owner; the avatar painter
     * is the same.
     */
    internal val otherUserDelivered: @Composable () -> Unit = {
        ChatBubbleUDS(
            owner = BubbleOwner.OtherUser,
            items = listOf(
                BubbleItem(
                    bubbleContentType = BubbleContentType.Text(RichText(t.a(23712))),
                    bubbleBadgeStatus = BubbleBadgeStatus.Delivered
                )
            ),
            senderAvatar = ColorPainter(UnifiedDesignSystemTheme.colors.tintAccent)
        )
    }
    /**
     * The Typing content type takes no text, yet a Read badge is still passed with it.
     */
    internal val otherUserTyping: @Composable () -> Unit = {
        ChatBubbleUDS(
            owner = BubbleOwner.OtherUser,
            items = listOf(
                BubbleItem(
                    bubbleContentType = BubbleContentType.Typing,
                    bubbleBadgeStatus = BubbleBadgeStatus.Read
                )
            ),
            senderAvatar = ColorPainter(UnifiedDesignSystemTheme.colors.tintAccent)
        )
    }

    /**
     * File content is built from three t.a values, for name, subtitle and content description, and
     * an empty onClick; the badge is Sending.
     */
    internal val appUserSendingFile: @Composable () -> Unit = {
        ChatBubbleUDS(
            owner = BubbleOwner.AppUser,
            items = listOf(
                BubbleItem(
                    bubbleContentType = BubbleContentType.File(
                        fileName = t.a(23716),
                        subtitle = t.a(23717),
                        fileContentDescription = t.a(23718),
                        onClick = {}
                    ),
                    bubbleBadgeStatus = BubbleBadgeStatus.Sending
                )
            ),
            senderAvatar = ColorPainter(UnifiedDesignSystemTheme.colors.tintAccent)
        )
    }
    /**
     * No badge status is passed, so BubbleItem's default is used. The RichText has a base string
     * and one Link attribute, whose textToSet and link target come from separate t.a values.
     */
    internal val appUserLinkText: @Composable () -> Unit = {
        ChatBubbleUDS(
            owner = BubbleOwner.AppUser,
            items = listOf(
                BubbleItem(
                    bubbleContentType = BubbleContentType.Text(
                        RichText(
                            t.a(23727),
                            listOf(
                                RichTextAttribute(
                                    attributeType = RichTextAttributeType.Link(t.a(23725), {}),
                                    textToSet = t.a(23726)
                                )
                            )
                        )
                    )
                )
            ),
            senderAvatar = ColorPainter(UnifiedDesignSystemTheme.colors.tintAccent)
        )
    }

    /**
     * Deeplink content takes a title, subtitle, url and empty onClick; like the link case, it
     * leaves the badge at its default.
     */
    internal val appUserDeeplink: @Composable () -> Unit = {
        ChatBubbleUDS(
            owner = BubbleOwner.AppUser,
            items = listOf(
                BubbleItem(
                    bubbleContentType = BubbleContentType.Deeplink(
                        title = t.a(23732),
                        subtitle = t.a(23733),
                        url = t.a(23734),
                        onClick = {}
                    )
                )
            ),
            senderAvatar = ColorPainter(UnifiedDesignSystemTheme.colors.tintAccent)
        )
    }
}
