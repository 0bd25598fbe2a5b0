/*
 * Maps each badge border option to a composable lambda that reads a color from
 * UnifiedDesignSystemTheme.colors. Because the lambda is @Composable, it must be invoked during
 * composition, so the color follows the current theme at call time rather than being fixed when
 * the enum loads.
 */
package com.garmeren.mobrix.design.badge

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Specifies border colors for badges.
 */
public enum class BadgeUDSBorderColor(public val color: @Composable () -> Color) {
    SurfaceBaseline({ UnifiedDesignSystemTheme.colors.surfaceBaseline }),
    SurfaceBackground({ UnifiedDesignSystemTheme.colors.surfaceBackground }),
    SurfaceStickyOnBackground({ UnifiedDesignSystemTheme.colors.surfaceStickyOnBackground }),
    SurfaceStickyOnBaseline({ UnifiedDesignSystemTheme.colors.surfaceStickyOnBaseline }),
    /**
     * Scrolled entries read their own theme tokens, distinct from the non-scrolled sticky entries.
     */
    SurfaceStickyOnBackgroundScrolled({ UnifiedDesignSystemTheme.colors.surfaceStickyOnBackgroundScrolled }),
    SurfaceStickyOnBaselineScrolled({ UnifiedDesignSystemTheme.colors.surfaceStickyOnBaselineScrolled }),
}
