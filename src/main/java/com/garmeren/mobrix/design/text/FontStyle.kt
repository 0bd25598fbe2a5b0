package com.garmeren.mobrix.design.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Named text styles of the design system typography; [data] is the theme's [TextStyle] for the name.
 */
enum class FontStyle(private val style: @Composable () -> TextStyle) {
    BODY({ UnifiedDesignSystemTheme.typography.body2 }),
    BODY_EMPHASIZED({ UnifiedDesignSystemTheme.typography.body2Medium }),
    LARGE_EMPHASIZED({ UnifiedDesignSystemTheme.typography.body1Medium });

    val data: TextStyle
        @Composable
        get() = style()
}
