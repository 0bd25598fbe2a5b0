package com.garmeren.mobrix.design.chat.toolbar

import androidx.compose.runtime.Composable

/**
 * The leading slot of a chat toolbar: up to three icons, the first one required, drawn by
 * [ChatToolBarLeadingSet] for the spoken language's code.
 */
interface ChatToolBarLeadingInterface {
    val leadingIcon1: ToolIcon
    val leadingIcon2: ToolIcon?
    val leadingIcon3: ToolIcon?

    @Composable
    fun ChatToolBarLeadingSet(spokenLanguageCode: String)
}
