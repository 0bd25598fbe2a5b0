package com.garmeren.mobrix.design.chat

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.util.Localizer
import java.util.Locale

/**
 * Data class containing the localization for the timestamp formatting in chat.
 */
data class CharTimestampLocalization(
    /**
     * The locale used for formatting the timestamp.
     * Default is [Locale.US].
     */
    val locale: Locale = Locale.US,
    /**
     * Today label localization.
     * Default is [Localizer.Res]([R.string.ui_chat_timestamp_today]).
     */
    val today: Localizer = Localizer.Res(R.string.ui_chat_timestamp_today),
    /**
     * Yesterday label localization.
     * Default is [Localizer.Res]([R.string.ui_chat_timestamp_yesterday]).
     */
    val yesterday: Localizer = Localizer.Res(R.string.ui_chat_timestamp_yesterday),
)
