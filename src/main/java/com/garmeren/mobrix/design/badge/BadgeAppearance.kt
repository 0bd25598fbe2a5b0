/*
 * Maps each badge appearance to a pair of theme colour lookups: one for the badge background and
 * one for its content. The colours are stored as composable lambdas, so they are read from
 * UnifiedDesignSystemTheme only when invoked inside composition, and they follow whatever theme is
 * active there.
 */
package com.garmeren.mobrix.design.badge

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

enum class BadgeAppearance(
    val backgroundColor: @Composable () -> Color,
    val contentColor: @Composable () -> Color,
) {
    Danger(
        backgroundColor = { UnifiedDesignSystemTheme.colors.solidDanger },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnSolid }
    ),
    Success(
        backgroundColor = { UnifiedDesignSystemTheme.colors.solidSuccess },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnSolid }
    ),
    Accent(
        backgroundColor = { UnifiedDesignSystemTheme.colors.surfaceAccent },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnAccent }
    ),
    Inactive(
        backgroundColor = { UnifiedDesignSystemTheme.colors.tintTertiary },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnSolid }
    ),
    Info(
        backgroundColor = { UnifiedDesignSystemTheme.colors.solidInfo },
        contentColor = { UnifiedDesignSystemTheme.colors.tintOnSolid }
    ),
    /**
     * Logo is the only entry whose two colours both come from surface tokens rather than solid or
     * tint tokens.
     */
    Logo(
        backgroundColor = { UnifiedDesignSystemTheme.colors.surfaceBaseline },
        contentColor = { UnifiedDesignSystemTheme.colors.surfaceLight }
    )
}
