/*
 * Defines the fixed set of chart message looks, each pairing a theme background color and content
 * color with an icon.
 */
package com.garmeren.mobrix.design.charts.message

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon

/**
 * The colors are composable lambdas, so they read the current theme only when called during
 * composition; icon holds a drawable resource id.
 */
enum class ChartMessageStyle(
    val backgroundColor: @Composable () -> Color,
    val contentColor: @Composable () -> Color,
    @DrawableRes val icon: Int,
) {
    /**
     * This style is used when a ChartMessage is built without a style.
     */
    Default(
        backgroundColor = { UnifiedDesignSystemTheme.colors.surfaceTranslucent },
        contentColor = { UnifiedDesignSystemTheme.colors.tintSecondary },
        icon = UdsIcon.InfoFilled.asset,
    ),
    Warning(
        backgroundColor = { UnifiedDesignSystemTheme.colors.surfaceWarning },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnWarning },
        icon = UdsIcon.WarningTrFilled.asset,
    ),
    Danger(
        backgroundColor = { UnifiedDesignSystemTheme.colors.surfaceDanger },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnDanger },
        icon = UdsIcon.WarningFilled.asset,
    ),
}
