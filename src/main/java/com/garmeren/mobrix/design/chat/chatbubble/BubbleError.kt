/*
 * Pairs a retry callback with its button label, which defaults to a string-resource Localizer.
 */
package com.garmeren.mobrix.design.chat.chatbubble

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.util.Localizer

data class BubbleError(
    val retryButtonLabel: Localizer = Localizer.Res(R.string.ui_label_chat_bubble_retry),
    val onRetryClicked: () -> Unit,
)
