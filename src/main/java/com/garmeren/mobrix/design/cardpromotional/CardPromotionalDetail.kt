/*
 * Models one detail line of a promotional card: a label, a drawable resource id and an optional
 * icon description. content() returns a composable lambda rather than drawing anything itself, so
 * the caller passes the icon and label test tags when it invokes it inside its own composition.
 * The result is a left-aligned, vertically centred icon followed by text.
 */
package com.garmeren.mobrix.design.cardpromotional

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

data class CardPromotionalDetail(
    val label: String,
    @DrawableRes val icon: Int,
    val iconDescription: String?,
) {
    // Composable row of icon and label; the two arguments are the icon and label test tags.
    fun content(): @Composable (String, String) -> Unit = { iconTestTag, labelTestTag ->
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon's size comes from the theme spacing value padding_2_0, and it is tinted to
            // match the label; a null iconDescription leaves it without an accessibility
            // description.
            Icon(
                painter = painterResource(id = icon),
                contentDescription = iconDescription,
                modifier = Modifier
                    .size(UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .testTag(iconTestTag),
                tint = UnifiedDesignSystemTheme.colors.tintSecondary,
            )
            // This fixed spacer supplies the only gap between icon and label, because the Row uses
            // Arrangement.Start with no spacing.
            Spacer(
                modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_0_5)
            )
            Text(
                text = label,
                modifier = Modifier.testTag(labelTestTag),
                color = UnifiedDesignSystemTheme.colors.tintSecondary,
                style = UnifiedDesignSystemTheme.typography.caption2,
            )
        }
    }
}
