// STAND-IN (outside code): missing SDK class, written from its callers (com.garmeren.mobrix.chatinfobip and the chat SDK files). The chat widget server is not reached: threads and messages are kept on the device.
package org.brarotro.mobile.messaging.chat.view.styles

import android.graphics.Color
import android.graphics.drawable.Drawable

/** How the chat toolbar looks. */
data class InAppChatToolbarStyle(
    val toolbarBackgroundColor: Int = Color.WHITE,
    val navigationIcon: Drawable? = null,
    val navigationIconTint: Int = Color.BLACK,
    val titleTextAppearance: Int? = null,
    val titleTextColor: Int = Color.BLACK,
    val titleText: String? = null,
    val titleTextRes: Int? = null,
    val isTitleCentered: Boolean = false,
    val subtitleTextAppearance: Int? = null,
    val subtitleTextColor: Int = Color.DKGRAY,
    val subtitleText: String? = null,
    val subtitleTextRes: Int? = null,
    val isSubtitleCentered: Boolean = false,
)
