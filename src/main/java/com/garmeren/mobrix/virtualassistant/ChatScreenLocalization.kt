/*
 * Gathers the chat screen's texts for the virtual assistant into one immutable value, so a caller
 * can pass the whole set to the screen as a single parameter. Each entry is a Localizer wrapping a
 * string resource id rather than a resolved String, so the actual text is looked up by whatever
 * code reads the entry, not when this object is built. Defaults point at this module's resources.
 * A host app replaces only the entries it wants, either by naming those constructor arguments or
 * by calling copy on an instance. Nothing here resolves text or holds shared state.
 */
package com.garmeren.mobrix.virtualassistant

import com.garmeren.mobrix.design.chat.CharTimestampLocalization
import com.garmeren.mobrix.design.util.Localizer

/**
 * As a data class, two instances with equal entries compare equal, and copy(chatBotName = ...)
 * returns a changed set while leaving the original as it was. Toolbar and footer have parallel
 * status texts for active, speaking, listening and connecting, but only the toolbar has a
 * processing text and only the footer a fetching-audio text. chatTimestamp nests a
 * CharTimestampLocalization built with its own defaults. chatToolbarHint is the only nullable
 * entry, so a caller may pass null for it.
 */
data class ChatScreenLocalization(
    val topBarTitle: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_chat_screen_topbar_title),
    val chatBotName: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_chat_screen_chat_bot_name),
    val topBarLeftActionLabel: Localizer = Localizer.Res(
        R.string.mobrix_virtualassistant_chat_screen_topbar_left_action_label
    ),
    val topBarRightActionLabel: Localizer = Localizer.Res(
        R.string.mobrix_virtualassistant_chat_screen_topbar_right_action_label
    ),
    val statusLabel: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_chat_screen_status_label),
    val sendTextIconContentDescription: Localizer = Localizer.Res(
        R.string.mobrix_virtualassistant_chat_screen_send_text_icon_content_description
    ),
    val showToolBarIconContentDescription: Localizer = Localizer.Res(
        R.string.mobrix_virtualassistant_chat_screen_show_toolbar_icon_content_description
    ),
    val leadingIcon1ContentDescription: Localizer = Localizer.Res(
        R.string.mobrix_virtualassistant_chat_screen_leading_icon1_content_description
    ),
    val deepLinkTapTapToOpen: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_chat_screen_deeplink_tap__to_open_label),
    val chatTooolbarActive: Localizer = Localizer.Res(
        R.string.mobrix_virtualassistant_chat_screen_chat_toolbar_active_text
    ),
    val chatToolbarSpeaking: Localizer = Localizer.Res(
        R.string.mobrix_virtualassistant_chat_screen_chat_toolbar_speaking_text
    ),
    val chatToolbarListening: Localizer = Localizer.Res(
        R.string.mobrix_virtualassistant_chat_screen_chat_toolbar_listening_text
    ),
    val chatToolbarProcessing: Localizer = Localizer.Res(
        R.string.mobrix_virtualassistant_chat_screen_chat_toolbar_processing_text
    ),
    val chatToolbarConnecting: Localizer = Localizer.Res(
        R.string.mobrix_virtualassistant_chat_screen_chat_toolbar_connecting_text
    ),
    val chatFooterActive: Localizer = Localizer.Res(
        R.string.mobrix_virtualassistant_chat_screen_chat_footer_active_text
    ),
    val chatFooterSpeaking: Localizer = Localizer.Res(
        R.string.mobrix_virtualassistant_chat_screen_chat_footer_speaking_text
    ),
    val chatFooterListening: Localizer = Localizer.Res(
        R.string.mobrix_virtualassistant_chat_screen_chat_footer_listening_text
    ),
    val chatFooterFetchingAudio: Localizer = Localizer.Res(
        R.string.mobrix_virtualassistant_chat_screen_chat_footer_fetch_audio_text
    ),
    val chatFooterConnecting: Localizer = Localizer.Res(
        R.string.mobrix_virtualassistant_chat_screen_chat_footer_connecting_text
    ),
    val chatTimestamp: CharTimestampLocalization = CharTimestampLocalization(),
    val chatBubbleRetry: Localizer = Localizer.Res(
        R.string.mobrix_virtualassistant_chat_screen_chat_bubble_retry
    ),
    val creditCardIconContentDescription: Localizer = Localizer.Res(
        R.string.mobrix_virtualassistant_chat_screen_credit_card_icon_content_description
    ),
    val chatToolbarHint: Localizer? = Localizer.Res(
        R.string.mobrix_virtualassistant_chat_screen_toolbar_hint
    )
)
