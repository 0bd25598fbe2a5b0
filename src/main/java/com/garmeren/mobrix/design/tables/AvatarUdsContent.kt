/*
 * Renders AvatarUDS from a trailing Avatar model, mapping fallbackDrawable to iconRes and
 * placeHolderText to text, while description, style and painter pass through unchanged.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.avatar.AvatarUDS

internal class AvatarUdsContent(
    private val avatar: ListCellUDSTrailing.Avatar,
) {
    @Composable
    operator fun invoke() {
        AvatarUDS(
            contentDescription = avatar.contentDescription,
            style = avatar.style,
            iconRes = avatar.fallbackDrawable,
            text = avatar.placeHolderText,
            painter = avatar.painter,
        )
    }
}
