/*
 * Wraps palette content in UnifiedDesignSystemTheme and picks the retail dark or light color set
 * from the flag that ColorPaletteContent passes in.
 */
package com.garmeren.mobrix.design.theme.generated

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import com.garmeren.mobrix.design.theme.ColorPaletteContent

/**
 * The lambda passes content through unchanged, so only the theme and its colors differ between
 * calls.
 */
@Composable
public fun ThemeRBIRetailDefaultColorsPreview(): Unit =
    ColorPaletteContent { isDarkTheme, content ->
  // Each column shows the palette that matches its theme flag.
  UnifiedDesignSystemTheme(darkTheme = isDarkTheme, colors = if (isDarkTheme) ThemeRBIRetailDefaultColors.darkColorsDefault() else ThemeRBIRetailDefaultColors.lightColorsDefault(), content = content)
}
