/*
 * Deprecated enum whose entries each carry a composable lambda yielding a theme color. The color
 * is resolved only when that lambda runs inside composition.
 */
package com.garmeren.mobrix.design.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Deprecated(message = "Use RichTextAttributeType instead")
public enum class HeadlineGroupDescriptionColor(public val contentColor: @Composable () -> Color) {
    SecondaryTint({
        UnifiedDesignSystemTheme.colors.tintSecondary
    }),
    DangerSolid({
        UnifiedDesignSystemTheme.colors.solidDanger
    })
}
