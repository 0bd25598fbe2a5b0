/*
 * Models the kinds of content a chat bubble can hold as a sealed hierarchy, so a when over it can
 * cover every case without an else branch. Image and File carry optional content descriptions,
 * Deeplink and File carry click callbacks, and Text holds rich text with a context-menu flag.
 */
package com.garmeren.mobrix.design.chat.chatbubble

import androidx.compose.ui.graphics.painter.Painter
import com.garmeren.mobrix.design.text.RichText

sealed class BubbleContentType {
    data class Image(
        val painter: Painter,
        val contentDescription: String? = null,
    ) : BubbleContentType()

    /**
     * The extra constructors wrap a single RichText into a one-element list, and the context menu
     * defaults to enabled.
     */
    data class Text(
        val texts: List<RichText>,
        val isContextMenuEnabled: Boolean = true,
    ) : BubbleContentType() {
        /**
         * @deprecated Use the constructor with isContextMenuEnabled parameter
         */
        @Deprecated(
            message = "Use the constructor with isContextMenuEnabled parameter",
            level = DeprecationLevel.HIDDEN
        )
        /**
         * Hidden from Kotlin source but kept in the compiled class, so existing binaries still
         * link; it forwards with the menu enabled.
         */
        constructor(
            texts: List<RichText>,
        ) : this(texts, true)

        /**
         * @deprecated Use the constructor with isContextMenuEnabled parameter
         */
        @Deprecated(
            message = "Use the constructor with isContextMenuEnabled parameter",
            level = DeprecationLevel.HIDDEN
        )
        /**
         * Because this is hidden, a one-argument call resolves to the defaulted constructor below.
         */
        constructor(
            text: RichText,
        ) : this(listOf(text), true)

        /**
         * @param text The rich text to display
         * @param isContextMenuEnabled Whether the context menu is enabled
         */
        constructor(
            text: RichText,
            isContextMenuEnabled: Boolean = true,
        ) : this(listOf(text), isContextMenuEnabled)
    }

    /**
     * Holding a lambda means two instances with different lambda objects compare unequal even when
     * the strings match.
     */
    data class Deeplink(
        val title: String,
        val subtitle: String,
        val url: String,
        val onClick: (String) -> Unit,
    ) : BubbleContentType()

    data class File(
        val fileName: String,
        val subtitle: String,
        val fileContentDescription: String? = null,
        val onClick: () -> Unit,
    ) : BubbleContentType()

    data object Typing : BubbleContentType()
}
