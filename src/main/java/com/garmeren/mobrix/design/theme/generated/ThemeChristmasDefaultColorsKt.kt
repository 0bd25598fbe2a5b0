@file:JvmName("ThemeChristmasDefaultColorsKt")

package com.garmeren.mobrix.design.theme.generated

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import com.garmeren.mobrix.design.theme.ColorPaletteContent

/**
 * Shows the light or dark palette to match the theme flag it is given.
 */
@Composable
fun ThemeChristmasDefaultColorsPreview() {
    ColorPaletteContent { isDarkTheme, content ->
        UnifiedDesignSystemTheme(darkTheme = isDarkTheme, colors = if (isDarkTheme) ThemeChristmasDefaultColors.darkColorsDefault() else ThemeChristmasDefaultColors.lightColorsDefault(), content = content)
    }
}
