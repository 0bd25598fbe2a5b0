package com.garmeren.mobrix.design.theme.generated

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.garmeren.mobrix.design.theme.ColorPaletteContent

@Preview(showSystemUi = true)
@Composable
fun ThemeHypoWalletDefaultColorsPreview() {
    // When the flag is true the dark palette is returned, otherwise the light one.
    ColorPaletteContent { isDarkTheme ->
        if (isDarkTheme) {
            ThemeHypoWalletDefaultColors.darkColorsDefault()
        } else {
            ThemeHypoWalletDefaultColors.lightColorsDefault()
        }
    }
}
