/*
 * Previews the two palettes by letting ColorPaletteContent supply a dark-mode flag and content,
 * which are wrapped in UnifiedDesignSystemTheme.
 */
package com.garmeren.mobrix.design.theme.generated

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.theme.ColorPaletteContent

/**
 * The flag selects darkColorsDefault or lightColorsDefault, and a new palette is built on each
 * call of the lambda.
 */
@Preview
@Composable
internal fun ThemeTatraDefaultColorsPreview() = ColorPaletteContent { isDarkTheme, content ->
        UnifiedDesignSystemTheme(darkTheme = isDarkTheme, colors = if (isDarkTheme) ThemeTatraDefaultColors.darkColorsDefault() else ThemeTatraDefaultColors.lightColorsDefault(), content = content)
    }
