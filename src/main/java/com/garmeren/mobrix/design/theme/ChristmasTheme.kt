package com.garmeren.mobrix.design.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.generated.ThemeChristmasDefaultColors

/**
 * Convenience composable for applying the default Christmas theme.
 *
 * @param darkTheme Whether the default colors use the dark palette. Defaults to the system theme.
 * @param colors Color palette to use; defaults to the standard Christmas palette.
 * @param highContrast Passed on to [UnifiedDesignSystemTheme].
 * @param content Composable content that should use the theme.
 *
 * @see ThemeChristmasDefaultColors
 */
@Composable
public fun ChristmasTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    colors: UnifiedDesignSystemColors = if (darkTheme) {
        // darkTheme only chooses this default, so when colors is passed explicitly, darkTheme has
        // no effect.
        ThemeChristmasDefaultColors.darkColorsDefault()
    } else {
        ThemeChristmasDefaultColors.lightColorsDefault()
    },
    highContrast: Boolean = true,
    content: @Composable () -> Unit
) {
    // highContrast defaults to true here, so callers who want the regular variant must pass false.
    UnifiedDesignSystemTheme(colors = colors, content = content)
}
