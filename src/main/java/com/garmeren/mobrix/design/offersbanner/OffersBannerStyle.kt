/*
 * Defines three offers-banner color schemes as theme lookups, plus a helper that remembers the
 * Accent scheme. Colors resolve only when a lambda is called inside composition, so they follow
 * the current UnifiedDesignSystemTheme.
 */
package com.garmeren.mobrix.design.offersbanner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Each color is a composable lambda rather than a Color, because enum constants are built outside
 * composition and cannot read the theme themselves.
 */
public enum class OffersBannerStyle(
    public val backgroundColor: @Composable () -> Color,
    public val buttonColor: @Composable () -> Color,
    public val titleColor: @Composable () -> Color,
    public val buttonTextColor: @Composable () -> Color,
    public val rightIconTintColor: @Composable () -> Color,
) {
    /**
     * The title and right icon share tintOnAccent.
     */
    Accent(
        backgroundColor = { UnifiedDesignSystemTheme.colors.surfaceAccent },
        buttonColor = { UnifiedDesignSystemTheme.colors.solidAccentInvert },
        titleColor = { UnifiedDesignSystemTheme.colors.tintOnAccent },
        buttonTextColor = { UnifiedDesignSystemTheme.colors.tintOnSolidAccentInvert },
        rightIconTintColor = { UnifiedDesignSystemTheme.colors.tintOnAccent },
    ),
    /**
     * The button reuses the accent surface, so its text takes tintOnAccent, while the title and
     * icon use tintPrimaryOnInverted.
     */
    Inverted(
        backgroundColor = { UnifiedDesignSystemTheme.colors.surfaceInverted },
        buttonColor = { UnifiedDesignSystemTheme.colors.surfaceAccent },
        titleColor = { UnifiedDesignSystemTheme.colors.tintPrimaryOnInverted },
        buttonTextColor = { UnifiedDesignSystemTheme.colors.tintOnAccent },
        rightIconTintColor = { UnifiedDesignSystemTheme.colors.tintPrimaryOnInverted }
    ),
    /**
     * This is the only style whose icon tint (tintSecondary) differs from its title color
     * (tintPrimary).
     */
    Initial(
        backgroundColor = { UnifiedDesignSystemTheme.colors.surfaceBaseline },
        buttonColor = { UnifiedDesignSystemTheme.colors.surfaceAccent },
        titleColor = { UnifiedDesignSystemTheme.colors.tintPrimary },
        buttonTextColor = { UnifiedDesignSystemTheme.colors.tintOnAccent },
        rightIconTintColor = { UnifiedDesignSystemTheme.colors.tintSecondary }
    ),
}

/**
 * The first style option (Accent), kept across recompositions.
 */
@Composable
internal fun rememberOffersBannerStyleOption1(): OffersBannerStyle = remember { OffersBannerStyle.Accent }
