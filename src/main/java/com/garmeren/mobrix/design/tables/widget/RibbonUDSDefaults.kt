/*
 * Builds cached RibbonAppearance values for the theme's accent, info, success, warning, danger and
 * black color roles. Each composable takes four colors, with defaults read from
 * UnifiedDesignSystemTheme.colors, and hands them in a fixed order to
 * RibbonAppearance.customAppearance. The result is wrapped in remember keyed on all four colors,
 * so a new appearance is built only when one of them changes between recompositions. Because every
 * function reads the theme, it must be called from composition.
 */
package com.garmeren.mobrix.design.tables.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

object RibbonUDSDefaults {

    /**
     * Accent passes the same surfaceAccent and tintOnAccent tokens for both color pairs, so by
     * default its solid look matches its subtle look. The status appearances below instead take
     * their solid colors from the solid tokens and tintOnSolid.
     */
    @Composable
    fun accentAppearance(
        background: Color = UnifiedDesignSystemTheme.colors.surfaceAccent,
        content: Color = UnifiedDesignSystemTheme.colors.tintOnAccent,
        solidBackground: Color = UnifiedDesignSystemTheme.colors.surfaceAccent,
        solidContent: Color = UnifiedDesignSystemTheme.colors.tintOnAccent,
    ): RibbonAppearance {
        // Keys are compared by equality. Unchanged defaults keep the cached appearance, while a
        // theme switch that alters any token gives new keys and a rebuilt appearance.
        return remember(background, content, solidBackground, solidContent) {
            RibbonAppearance.customAppearance(background, content, solidBackground, solidContent)
        }
    }

    @Composable
    fun infoAppearance(
        background: Color = UnifiedDesignSystemTheme.colors.surfaceInfo,
        content: Color = UnifiedDesignSystemTheme.colors.tintOnInfo,
        solidBackground: Color = UnifiedDesignSystemTheme.colors.solidInfo,
        solidContent: Color = UnifiedDesignSystemTheme.colors.tintOnSolid,
    ): RibbonAppearance {
        return remember(background, content, solidBackground, solidContent) {
            RibbonAppearance.customAppearance(background, content, solidBackground, solidContent)
        }
    }

    @Composable
    fun successAppearance(
        background: Color = UnifiedDesignSystemTheme.colors.surfaceSuccess,
        content: Color = UnifiedDesignSystemTheme.colors.tintOnSuccess,
        solidBackground: Color = UnifiedDesignSystemTheme.colors.solidSuccess,
        solidContent: Color = UnifiedDesignSystemTheme.colors.tintOnSolid,
    ): RibbonAppearance {
        return remember(background, content, solidBackground, solidContent) {
            RibbonAppearance.customAppearance(background, content, solidBackground, solidContent)
        }
    }

    @Composable
    fun warningAppearance(
        background: Color = UnifiedDesignSystemTheme.colors.surfaceWarning,
        content: Color = UnifiedDesignSystemTheme.colors.tintOnWarning,
        solidBackground: Color = UnifiedDesignSystemTheme.colors.solidWarning,
        solidContent: Color = UnifiedDesignSystemTheme.colors.tintOnSolid,
    ): RibbonAppearance {
        return remember(background, content, solidBackground, solidContent) {
            RibbonAppearance.customAppearance(background, content, solidBackground, solidContent)
        }
    }

    @Composable
    fun dangerAppearance(
        background: Color = UnifiedDesignSystemTheme.colors.surfaceDanger,
        content: Color = UnifiedDesignSystemTheme.colors.tintOnDanger,
        solidBackground: Color = UnifiedDesignSystemTheme.colors.solidDanger,
        solidContent: Color = UnifiedDesignSystemTheme.colors.tintOnSolid,
    ): RibbonAppearance {
        return remember(background, content, solidBackground, solidContent) {
            RibbonAppearance.customAppearance(background, content, solidBackground, solidContent)
        }
    }

    /**
     * The subtle pair comes from surfaceElevation and tintPrimary, and the solid background from
     * surfaceInverted, rather than from a status color family.
     */
    @Composable
    fun blackAppearance(
        background: Color = UnifiedDesignSystemTheme.colors.surfaceElevation,
        content: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
        solidBackground: Color = UnifiedDesignSystemTheme.colors.surfaceInverted,
        solidContent: Color = UnifiedDesignSystemTheme.colors.tintOnSolid,
    ): RibbonAppearance {
        return remember(background, content, solidBackground, solidContent) {
            RibbonAppearance.customAppearance(background, content, solidBackground, solidContent)
        }
    }
}
