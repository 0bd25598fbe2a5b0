/*
 * Defines chip colour schemes as composable lambdas, so each colour is read from the current theme
 * only when a chip is drawn. Each variant supplies a background, and its outline and icon tint
 * default to the content colour for that background. borderColor chooses between the outline and
 * the disabled colour, and the companion helper maps a ChipPalette to a background.
 */
package com.garmeren.mobrix.design.controls

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.udsContentColorFor

sealed class ChipAppearance(
    val background: @Composable () -> Color,
    val outline: @Composable () -> Color = { udsContentColorFor(background()) },
    val iconTintColor: @Composable () -> Color = { udsContentColorFor(background()) },
) {
    companion object {
        @Composable
        internal fun getBackgroundForPalette(palette: ChipPalette): Color = when (palette) {
            // A transparent fill leaves only the border to mark an Outlined chip.
            ChipPalette.Outlined -> Color.Transparent
            ChipPalette.Solid -> UnifiedDesignSystemTheme.colors.surfaceBaseline
            ChipPalette.Subtle -> UnifiedDesignSystemTheme.colors.surfaceBackground
        }
    }

    /** The outline while enabled; a disabled chip gets the disabled state colour. */
    @Composable
    fun borderColor(enabled: Boolean): Color = if (enabled) outline() else UnifiedDesignSystemTheme.colors.stateDisabled

    data object Default : ChipAppearance(
        background = { Companion.getBackgroundForPalette(ChipPalette.Outlined) },
        outline = { UnifiedDesignSystemTheme.colors.borderRegularPrimary },
        iconTintColor = { UnifiedDesignSystemTheme.colors.tintTertiary },
    )
    // It yields the same colours as Default when left Outlined, but data-class equality still
    // treats the two as different.
    data class DefaultState(val chipPalette: ChipPalette = ChipPalette.Outlined) : ChipAppearance(
        background = { getBackgroundForPalette(chipPalette) },
        outline = { UnifiedDesignSystemTheme.colors.borderRegularPrimary },
        iconTintColor = { UnifiedDesignSystemTheme.colors.tintTertiary },
    )
    data object Selected : ChipAppearance(
        background = { UnifiedDesignSystemTheme.colors.surfaceSelection },
        outline = { UnifiedDesignSystemTheme.colors.borderRegularPrimary },
        iconTintColor = { UnifiedDesignSystemTheme.colors.tintOnSelection },
    )
    // The outline falls back to the content colour for stateDisabled.
    data object SelectedDisabled : ChipAppearance(
        background = { UnifiedDesignSystemTheme.colors.stateDisabled },
        iconTintColor = { UnifiedDesignSystemTheme.colors.tintTertiary },
    )
}
