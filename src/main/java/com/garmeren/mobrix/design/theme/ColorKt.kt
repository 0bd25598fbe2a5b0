/*
 * Defines the theme's color plumbing: a composition local that carries the design system's color
 * set, a provider that installs it, and helpers that derive colors from it. Modifier and color
 * helpers read the local's disabled alpha to fade content, text selection providers build handle
 * and highlight colors from a single color, and contentColorFor maps a background color to the
 * tint drawn on it. Every helper that reads the local needs ProvideUnifiedDesignSystemColors
 * somewhere above it in the composition.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import com.garmeren.mobrix.design.util.ifThen
import ypncmcas.t

internal const val DISABLED_ALPHA = 0.0f
private const val DEFAULT_SELECTION_ALPHA = 0.0f

/**
 * Has no default value, so reading it where no provider is above fails through error() instead of
 * yielding a color set.
 */
val LocalUnifiedDesignSystemColors: ProvidableCompositionLocal<UnifiedDesignSystemColors> =
    staticCompositionLocalOf<UnifiedDesignSystemColors> {
        error(t.a(65037))
    }

/** Returns a [ColorScheme] with every color set to [debugColor]. */
fun fallbackColors(debugColor: Color = Color.Magenta) = ColorScheme(
    primary = debugColor,
    onPrimary = debugColor,
    primaryContainer = debugColor,
    onPrimaryContainer = debugColor,
    inversePrimary = debugColor,
    secondary = debugColor,
    onSecondary = debugColor,
    secondaryContainer = debugColor,
    onSecondaryContainer = debugColor,
    tertiary = debugColor,
    onTertiary = debugColor,
    tertiaryContainer = debugColor,
    onTertiaryContainer = debugColor,
    background = debugColor,
    onBackground = debugColor,
    surface = debugColor,
    onSurface = debugColor,
    surfaceVariant = debugColor,
    onSurfaceVariant = debugColor,
    surfaceTint = debugColor,
    inverseSurface = debugColor,
    inverseOnSurface = debugColor,
    error = debugColor,
    onError = debugColor,
    errorContainer = debugColor,
    onErrorContainer = debugColor,
    outline = debugColor,
    outlineVariant = debugColor,
    scrim = debugColor,
    surfaceBright = debugColor,
    surfaceContainer = debugColor,
    surfaceContainerHigh = debugColor,
    surfaceContainerHighest = debugColor,
    surfaceContainerLow = debugColor,
    surfaceContainerLowest = debugColor,
    surfaceDim = debugColor,
)

@Composable
fun ProvideUnifiedDesignSystemColors(
    colors: UnifiedDesignSystemColors,
    content: @Composable () -> Unit,
) {
    // remember has no keys, so the copy is made only on first composition; later calls refresh
    // that same instance through updateColorsFrom, so the provided value keeps its identity across
    // recompositions.
    val colorPalette = remember { colors.copy() }
    colorPalette.updateColorsFrom(colors)
    CompositionLocalProvider(
        LocalUnifiedDesignSystemColors provides colorPalette,
        content = content,
    )
}

/**
 * Provides text selection colors based on [selectionColor].
 */
@Composable
fun ProvideUDSTextSelectionColors(
    selectionColor: Color = UnifiedDesignSystemTheme.colors.surfaceAccent,
    content: @Composable () -> Unit,
) {
    // The handle uses selectionColor as given, and the highlight takes it at 40% alpha, so an
    // opaque accent gives a handle at alpha 1.0 and a highlight at alpha 0.4.
    val colors = TextSelectionColors(
        handleColor = selectionColor,
        backgroundColor = selectionColor.copy(alpha = 0.4f),
    )

    CompositionLocalProvider(
        LocalTextSelectionColors provides colors,
        content = content,
    )
}

/**
 * Replaces the alpha instead of multiplying it, so a color at alpha 0.5 and one at alpha 1.0 both
 * come out at the theme's disabledAlpha.
 */
@Composable
fun Color.disabled(): Color {
    val alpha = UnifiedDesignSystemTheme.colors.disabledAlpha
    return copy(alpha = alpha)
}

/**
 * Update the alpha of the given [Color] if the `this` is not already transparent.
 */
@Composable
fun Color.applyEnabled(enabled: Boolean): Color {
    // Transparent colors stay as they are even when disabled, because copying an alpha onto
    // Color.Transparent, which is black at alpha 0, would make it show as translucent black.
    return if (this == Color.Transparent || enabled) this else disabled()
}

/**
 * [color] with the disabled alpha when not [enabled]; the call form of [Color.applyEnabled].
 */
@Composable
@JvmName("applyEnabledTo")
fun applyEnabled(color: Color, enabled: Boolean): Color = color.applyEnabled(enabled)

/**
 * Update the alpha of the given [Color].
 */
@Composable
fun Color.applyEnabled(enabled: Boolean, alpha: Float): Color {
    // Uses the caller's alpha instead of the theme's, and has no exception for transparent colors.
    return if (enabled) this else copy(alpha = alpha)
}

/**
 * Apply a reduced alpha to the given [Modifier] when it is not enabled.
 */
@Composable
fun Modifier.applyEnabled(enabled: Boolean): Modifier {
    // Only disabled content gets a layer, and its alpha is a fixed 0.5 that does not follow the
    // theme's disabledAlpha.
    return ifThen(!enabled) {
        Modifier.graphicsLayer { alpha = 0.5f }
    }
}

/**
 * Apply the disabled alpha of the theme to the given [Modifier].
 */
fun Modifier.disabled(): Modifier = composed {
    // composed defers reading the theme until the modifier is applied in composition, since a
    // plain Modifier extension cannot read a composition local.
    alpha(UnifiedDesignSystemTheme.colors.disabledAlpha)
}

/**
 * Update the alpha of the given [Modifier].
 */
fun Modifier.applyAlpha(enabled: Boolean): Modifier = composed {
    // An enabled element still gets an alpha modifier, at 1f, which leaves it fully opaque.
    val alpha = if (enabled) 1f else UnifiedDesignSystemTheme.colors.disabledAlpha
    alpha(alpha)
}

/**
 * Branches are compared by color value in order, so the first role whose color equals
 * backgroundColor wins: if surfaceAccent had the same value as surfaceInfo, the result would be
 * tintOnInfo. tintPrimary used as a background maps to tintOnSolid, and an unmatched color gives
 * Color.Unspecified.
 */
fun UnifiedDesignSystemColors.contentColorFor(backgroundColor: Color): Color {
    return when (backgroundColor) {
        surfaceBaseline -> tintPrimary
        surfaceBackground -> tintPrimary
        surfaceForeground -> tintPrimary
        surfaceModal -> tintPrimary
        surfaceInfo -> tintOnInfo
        surfaceSuccess -> tintOnSuccess
        surfaceSelection -> tintOnSelection
        surfaceWarning -> tintOnWarning
        surfaceDanger -> tintOnDanger
        surfaceAccent -> tintOnAccent
        surfaceElevation -> tintPrimary
        tintPrimary -> tintOnSolid
        solidInfo -> tintOnSolid
        solidSuccess -> tintOnSolid
        solidWarning -> tintOnSolid
        solidDanger -> tintOnSolid
        solidAccentInvert -> tintOnSolidAccentInvert
        else -> Color.Unspecified
    }
}

@Composable
@ReadOnlyComposable
@JvmName("udsContentColorForBackground")
fun udsContentColorFor(backgroundColor: Color) = UnifiedDesignSystemTheme.colors
    .contentColorFor(backgroundColor)

/** The design system content color to draw on this background color; see [udsContentColorFor]. */
@Composable
@ReadOnlyComposable
fun Color.udsContentColorFor(): Color = udsContentColorFor(this)

/**
 * Provides text selection colors; [darkThemeAlpha] is only used for the selection background in dark theme.
 */
@Composable
fun CompositionLocalProviderTextSelectionColorUDS(
    selectionColor: Color,
    darkThemeAlpha: Float = 0.2f,
    content: @Composable () -> Unit,
) {
    // In dark theme the highlight uses darkThemeAlpha, and in light theme a fixed 0.2, so with the
    // default both themes give 0.2.
    val colors = TextSelectionColors(
        handleColor = selectionColor,
        backgroundColor = selectionColor.copy(alpha = if (isSystemInDarkTheme()) darkThemeAlpha else 0.2f),
    )

    CompositionLocalProvider(
        LocalTextSelectionColors provides colors,
        content = content,
    )
}

@Composable
fun CompositionLocalProviderTextSelectionColorUDS(
    selectionColor: Color,
    content: @Composable () -> Unit,
) {
    // Uses 0.2 alpha for the highlight in both light and dark theme, with the handle at
    // selectionColor as given.
    val colors = TextSelectionColors(
        handleColor = selectionColor,
        backgroundColor = selectionColor.copy(alpha = 0.2f),
    )

    CompositionLocalProvider(
        LocalTextSelectionColors provides colors,
        content = content,
    )
}
