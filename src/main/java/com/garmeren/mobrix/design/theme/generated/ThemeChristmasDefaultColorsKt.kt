@file:JvmName("ThemeChristmasDefaultColorsKt")

package com.garmeren.mobrix.design.theme.generated

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import com.garmeren.mobrix.design.theme.ColorPaletteContent

/**
 * Only the light palette is shown here. The dark one is never previewed.
 */
@Composable
fun ThemeChristmasDefaultColorsPreview() {
    ColorPaletteContent { isDarkTheme, content ->
        UnifiedDesignSystemTheme(darkTheme = isDarkTheme, colors = ThemeChristmasDefaultColors.lightColorsDefault(), content = content)
    }
}
