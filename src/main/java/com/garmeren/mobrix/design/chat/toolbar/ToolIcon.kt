package com.garmeren.mobrix.design.chat.toolbar

import androidx.annotation.DrawableRes

/** Model class for the leading IconButton.
 *
 * @property leadingIcon the resource of the icon
 * @property leadingIconAction the action of pressing the icon button
 * @property leadingIcon1ContentDescription the content description for the leading Icon
 */
data class ToolIcon(
    @DrawableRes val leadingIcon: Int,
    val leadingIconAction: () -> Unit,
    val leadingIcon1ContentDescription: String,
)
