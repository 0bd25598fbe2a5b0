/*
 * Registers an Android Studio preview that shows the color palette screen with this theme's
 * palettes.
 */
package com.garmeren.mobrix.design.theme.generated

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import androidx.compose.ui.tooling.preview.Preview

import com.garmeren.mobrix.design.theme.ColorPaletteContent

@Preview(showSystemUi = true)
@Composable
fun ThemeHypoWalletDefaultColorsPreview() {
    // For each dark-mode flag it receives, the lambda wraps the content in the matching palette.
    ColorPaletteContent { isDarkTheme, content ->
        UnifiedDesignSystemTheme(darkTheme = isDarkTheme, colors = if (isDarkTheme) ThemeHypoWalletDefaultColors.darkColorsDefault() else ThemeHypoWalletDefaultColors.lightColorsDefault(), content = content)
    }
}
