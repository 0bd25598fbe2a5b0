/*
 * Previews the generated default color sets by wrapping the palette content in the unified theme.
 */
package com.garmeren.mobrix.design.theme.generated

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.theme.ColorPaletteContent

@Preview(showBackground = true)
@Composable
fun ThemeRBGADefaultColorsPreview(){
    // The lambda's isDarkTheme flag both sets darkTheme and selects the dark or light defaults, so
    // the colors always match the theme mode.
    ColorPaletteContent { isDarkTheme, content ->
        UnifiedDesignSystemTheme(darkTheme = isDarkTheme, colors = if (isDarkTheme) ThemeRBGADefaultColors.darkColorsDefault() else ThemeRBGADefaultColors.lightColorsDefault(), content = content)
    }
}
