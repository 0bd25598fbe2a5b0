@file:JvmName("ThemeRBIDigitalBankDefaultColorsKt")

package com.garmeren.mobrix.design.theme.generated

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.theme.ColorPaletteContent

/**
 * Renders the light or dark palette, matching the theme flag, through ColorPaletteContent in the
 * IDE preview.
 */
@Preview
@Composable
internal fun ThemeRBIDigitalBankDefaultColorsPreview() = ColorPaletteContent { isDarkTheme, content ->
        UnifiedDesignSystemTheme(darkTheme = isDarkTheme, colors = if (isDarkTheme) ThemeRBIDigitalBankDefaultColors.darkColorsDefault() else ThemeRBIDigitalBankDefaultColors.lightColorsDefault(), content = content)
    }
