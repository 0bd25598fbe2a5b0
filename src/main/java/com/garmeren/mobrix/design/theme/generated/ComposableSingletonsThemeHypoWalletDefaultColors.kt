/*
 * Holds a composable lambda that wraps content in UnifiedDesignSystemTheme, using this theme's
 * dark or light default colors.
 */
package com.garmeren.mobrix.design.theme.generated

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

val hypoWalletThemeLambda: @Composable (useDarkTheme: Boolean, content: @Composable () -> Unit) -> Unit =
    { useDarkTheme, content ->
        val themeColors = if (useDarkTheme) {
            // The palette is fetched again on every call of the lambda, because nothing here
            // remembers it between calls.
            ThemeHypoWalletDefaultColors.darkColorsDefault()
        } else {
            ThemeHypoWalletDefaultColors.lightColorsDefault()
        }
        UnifiedDesignSystemTheme(useDarkTheme, themeColors, content = content)
    }
