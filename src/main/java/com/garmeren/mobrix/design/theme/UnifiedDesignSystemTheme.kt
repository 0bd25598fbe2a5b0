package com.garmeren.mobrix.design.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import com.garmeren.mobrix.design.theme.generated.ThemeRBIRetailDefaultColors

/**
 * The root entry point of the Unified Design System. Host app / SDK consumers should wrap their root composable with
 * this container:
 *
 * ```
 * UnifiedDesignSystemTheme {  }
 * ```
 *
 * It provides access to the design system building blocks: [colors], [typography], [shapes] and [spaces].
 *
 * @param darkTheme Whether the app is currently displayed in dark theme.
 * @param colors Colors to be applied to the applied composition locals.
 * @param spaces The spaces to be applied to the composition locals.
 * @param shapes The shapes to be applied to the composition locals.
 * @param typography The typography to be applied to the composition locals.
 * @param animations The animations to be applied to the composition locals.
 * @param elevation The elevation to be applied to the composition locals.
 * @param animationsEnabled Whether animations are enabled.
 * @param content The content to which this theme should be applied.
 */
@Composable
fun UnifiedDesignSystemTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    colors: UnifiedDesignSystemColors = if (darkTheme) ThemeRBIRetailDefaultColors.darkColorsDefault()
    else ThemeRBIRetailDefaultColors.lightColorsDefault(),
    typography: UnifiedDesignSystemTypography = UnifiedDesignSystemTheme.typography,
    shapes: UnifiedDesignSystemShapes = UnifiedDesignSystemTheme.shapes,
    spaces: UnifiedDesignSystemSpaces = UnifiedDesignSystemTheme.spaces,
    elevation: UnifiedDesignSystemElevation = UnifiedDesignSystemTheme.elevations,
    animations: UnifiedDesignSystemAnimations = UnifiedDesignSystemTheme.animations,
    animationsEnabled: Boolean = true,
    content: @Composable () -> Unit
) {
    // darkTheme is not forwarded. It only picks the default colors, so a caller who passes colors
    // gets those regardless of darkTheme.
    ThemeDefinition(
        shapes = shapes,
        spaces = spaces,
        typography = typography,
        colors = colors,
        elevation = elevation,
        animations = animations,
        animationsEnabled = animationsEnabled,
        content = content,
    )
}

@Composable
private fun ThemeDefinition(
    shapes: UnifiedDesignSystemShapes,
    spaces: UnifiedDesignSystemSpaces,
    typography: UnifiedDesignSystemTypography,
    colors: UnifiedDesignSystemColors,
    elevation: UnifiedDesignSystemElevation,
    animations: UnifiedDesignSystemAnimations,
    animationsEnabled: Boolean,
    content: @Composable () -> Unit
) {
    // Each provider wraps the next, so anything composed further in, including the Material
    // fallbacks and the content, sees every value provided above it.
    ProvideUnifiedDesignSystemShapes(shapes) {
        ProvideUnifiedDesignSystemSpaces(spaces) {
            ProvideUnifiedDesignSystemTypography(typography) {
                ProvideUnifiedDesignSystemColors(colors) {
                    ProvideUnifiedDesignSystemElevation(elevation) {
                        // animationsEnabled reaches only the animations provider; the other
                        // building blocks ignore it.
                        ProvideUnifiedDesignSystemAnimations(animations, animationsEnabled) {
                            // Material components inside the content get fallback colors, shapes and typography.
                            MaterialTheme(
                                colorScheme = fallbackColors(),
                                shapes = fallbackShapes(),
                                typography = fallbackTypography()
                            ) {
                                // The fallbackColors, fallbackShapes and fallbackTypography calls
                                // sit inside all six providers, so they run with every design
                                // system value already in scope. The text selection colors are
                                // applied last, directly around the content.
                                ProvideUDSTextSelectionColors(content = content)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Access point to the design system building blocks provided by the nearest [UnifiedDesignSystemTheme].
 */
object UnifiedDesignSystemTheme {
    val colors: UnifiedDesignSystemColors
        @Composable
        @ReadOnlyComposable
        get() = LocalUnifiedDesignSystemColors.current

    val typography: UnifiedDesignSystemTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalUnifiedDesignSystemTypography.current

    val shapes: UnifiedDesignSystemShapes
        @Composable
        @ReadOnlyComposable
        get() = LocalUnifiedDesignSystemShapes.current

    val spaces: UnifiedDesignSystemSpaces
        @Composable
        @ReadOnlyComposable
        get() = LocalUnifiedDesignSystemSpaces.current

    val elevations: UnifiedDesignSystemElevation
        @Composable
        @ReadOnlyComposable
        get() = LocalUnifiedDesignSystemElevation.current

    val animations: UnifiedDesignSystemAnimations
        @Composable
        @ReadOnlyComposable
        get() = LocalUnifiedDesignSystemAnimations.current
}
