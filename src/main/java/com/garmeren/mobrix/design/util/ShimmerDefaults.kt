/*
 * Shimmer placeholder defaults: one corner radius shared by the corner size and shape, plus base
 * and highlight colors taken from the theme, which must be read inside a composition.
 */
package com.garmeren.mobrix.design.util

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

internal object ShimmerDefaults {

    const val AnimationDuration = 0

    /**
     * Both cornerSize and shape derive from this one value, so they always match.
     */
    private val CornerSizeDp = 8.dp
    val cornerSize: CornerSize = CornerSize(CornerSizeDp)
    val shape: RoundedCornerShape = RoundedCornerShape(CornerSizeDp)

    @get:Composable
    val color: Color
        get() = UnifiedDesignSystemTheme.colors.loadingSurface.copy(alpha = 0.2f)

    /**
     * The highlight drops to 30% alpha on dark themes and stays fully opaque on light ones.
     */
    @get:Composable
    val highlightColor: Color
        get() = UnifiedDesignSystemTheme.colors.loadingHighlight
            .copy(alpha = if (UnifiedDesignSystemTheme.colors.isDark) 0.3f else 1f)
}
