package com.garmeren.mobrix.design.util

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemColors
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.generated.ThemeChristmasDefaultColors
import com.garmeren.mobrix.design.theme.generated.ThemeHypoWalletDefaultColors
import com.garmeren.mobrix.design.theme.generated.ThemeRBGADefaultColors
import com.garmeren.mobrix.design.theme.generated.ThemeRBICorporateDefaultColors
import com.garmeren.mobrix.design.theme.generated.ThemeRBIDigitalBankDefaultColors
import com.garmeren.mobrix.design.theme.generated.ThemeTatraDefaultColors

/**
 * Previews [content] once per theme palette, light and dark, stacked in a column; each copy sits on
 * the background of its palette.
 */
@Composable
fun AllThemesColumnUDS(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    val palettes: List<@Composable () -> UnifiedDesignSystemColors> = listOf(
        { ThemeRBIDigitalBankDefaultColors.lightColorsDefault() },
        { ThemeRBIDigitalBankDefaultColors.darkColorsDefault() },
        { ThemeRBICorporateDefaultColors.lightColorsDefault() },
        { ThemeRBICorporateDefaultColors.darkColorsDefault() },
        { ThemeRBGADefaultColors.lightColorsDefault() },
        { ThemeRBGADefaultColors.darkColorsDefault() },
        { ThemeTatraDefaultColors.lightColorsDefault() },
        { ThemeTatraDefaultColors.darkColorsDefault() },
        { ThemeHypoWalletDefaultColors.lightColorsDefault() },
        { ThemeHypoWalletDefaultColors.darkColorsDefault() },
        { ThemeChristmasDefaultColors.lightColorsDefault() },
        { ThemeChristmasDefaultColors.darkColorsDefault() },
    )
    Column(modifier) {
        palettes.forEach { palette ->
            val colors = palette()
            UnifiedDesignSystemTheme(darkTheme = colors.isDark, colors = colors) {
                Box(Modifier.fillMaxWidth().background(UnifiedDesignSystemTheme.colors.surfaceBackground)) {
                    Column(
                        Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        content = content,
                    )
                }
            }
        }
    }
}
