/*
 * Wraps the unified design system theme with this brand's default palette, choosing its dark or
 * light colour set from the system setting unless the caller overrides it.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.generated.ThemeRBICorporateDefaultColors

/**
 * Default colours follow darkTheme, so passing darkTheme = true alone selects the dark palette.
 */
@Composable
fun RBICorporateTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    colors: UnifiedDesignSystemColors = if (darkTheme) ThemeRBICorporateDefaultColors.darkColorsDefault() else ThemeRBICorporateDefaultColors.lightColorsDefault(),
    useShapes: Boolean = true,
    content: @Composable () -> Unit,
) = UnifiedDesignSystemTheme(
    colors = colors,
    content = content)
