/*
 * Pairs each swiped-cell button style with two composable lambdas that read its background and
 * content colors from the theme, so the colors resolve during composition and follow the active
 * theme.
 */
package com.garmeren.mobrix.design.tables.swipe

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Colors for swipped cell buttons.
 *
 * Each style provides a background color and a content color.
 */
@Suppress("ComposeModifierComposed")
enum class SwipedListCellButtonUDSStyle(
    val backgroundColor: @Composable () -> Color,
    val contentColor: @Composable () -> Color
) {
    /**
     * Both solid styles share one content color, and only their backgrounds differ.
     */
    PrimarySolid(
        { UnifiedDesignSystemTheme.colors.tintAction },
        { UnifiedDesignSystemTheme.colors.tintOnSolidSwipedButton }),

    SecondarySolid(
        { UnifiedDesignSystemTheme.colors.solidDanger },
        { UnifiedDesignSystemTheme.colors.tintOnSolidSwipedButton }),

    /**
     * Subtle styles pair a surface background with its matching tint as the content color.
     */
    PrimarySubtle(
        { UnifiedDesignSystemTheme.colors.surfaceInfo },
        { UnifiedDesignSystemTheme.colors.tintOnInfo }),

    SecondarySubtle(
        { UnifiedDesignSystemTheme.colors.surfaceDanger },
        { UnifiedDesignSystemTheme.colors.tintOnDanger })
}
