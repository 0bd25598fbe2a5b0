package com.garmeren.mobrix.design.theme.generated

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import com.garmeren.mobrix.design.theme.ColorPaletteContent

@Composable
public fun ThemeRBIRetailDefaultColorsPreview(): Unit =
    ColorPaletteContent { isDarkTheme, content ->
  // Only the light palette is shown, in both columns.
  UnifiedDesignSystemTheme(darkTheme = isDarkTheme, colors = ThemeRBIRetailDefaultColors.lightColorsDefault(), content = content)
}
