/*
 * Deprecated enum that gives each badge variant composable lambdas for its background and content
 * colors, read from UnifiedDesignSystemTheme.colors. The colors are resolved only when the lambdas
 * are invoked inside composition, so they follow the current theme.
 */
package com.garmeren.mobrix.design.badge

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Deprecated(
    message = "Renamed to BadgeAppearance",
    replaceWith = ReplaceWith("BadgeAppearance")
)
public enum class BadgeStyle(
    public val backgroundColor: @Composable () -> Color,
    public val contentColor: @Composable () -> Color,
) {
    /**
     * Accent alone pairs an accent surface with tintOnAccent content.
     */
    Accent(
        backgroundColor = { UnifiedDesignSystemTheme.colors.surfaceAccent },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnAccent },
    ),
    Success(
        backgroundColor = { UnifiedDesignSystemTheme.colors.solidSuccess },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnSolid },
    ),
    Info(
        backgroundColor = { UnifiedDesignSystemTheme.colors.solidInfo },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnSolid },
    ),
    Danger(
        backgroundColor = { UnifiedDesignSystemTheme.colors.solidDanger },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnSolid },
    ),
    /**
     * Inactive takes a tertiary tint background but shares tintOnSolid content with Success, Info
     * and Danger.
     */
    Inactive(
        backgroundColor = { UnifiedDesignSystemTheme.colors.tintTertiary },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnSolid },
    ),
}
