/*
 * Maps each offers-banner text size to composable lambdas that read the matching
 * UnifiedDesignSystemTheme style for bold, italic, bold-italic, strikethrough and heading text.
 * Because each style is a lambda, the theme is only read when the lambda is invoked inside
 * composition.
 */
package com.garmeren.mobrix.digitalcommerce.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

enum class OffersBannerTypography(
    val typographyBold: @Composable () -> TextStyle,
    val typographyItalic: @Composable () -> TextStyle,
    val typographyBoldItalics: @Composable () -> TextStyle,
    val typographyStrikethrough: @Composable () -> TextStyle,
    val typographyHeading: @Composable () -> TextStyle,
) {
    /**
     * In every entry the bold-italic slot reuses the bold style, and the Body entries give
     * headings the plain body style.
     */
    Body1(
        { UnifiedDesignSystemTheme.typography.body1Bold }, { UnifiedDesignSystemTheme.typography.body1Italic },
        { UnifiedDesignSystemTheme.typography.body1Bold }, { UnifiedDesignSystemTheme.typography.body1Strikethrough },
        { UnifiedDesignSystemTheme.typography.body1 }
    ),
    Body2(
        { UnifiedDesignSystemTheme.typography.body2Bold }, { UnifiedDesignSystemTheme.typography.body2Italic },
        { UnifiedDesignSystemTheme.typography.body2Bold }, { UnifiedDesignSystemTheme.typography.body2Strikethrough },
        { UnifiedDesignSystemTheme.typography.body2 }
    ),
    /**
     * Caption2 falls back to plain caption2 for italic, strikethrough and heading text.
     */
    Caption2(
        { UnifiedDesignSystemTheme.typography.caption2Bold }, { UnifiedDesignSystemTheme.typography.caption2 },
        { UnifiedDesignSystemTheme.typography.caption2Bold }, { UnifiedDesignSystemTheme.typography.caption2 },
        { UnifiedDesignSystemTheme.typography.caption2 }
    )

}
