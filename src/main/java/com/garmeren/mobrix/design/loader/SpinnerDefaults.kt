package com.garmeren.mobrix.design.loader

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/** Helper methods for the Spinner elements */
public object SpinnerDefaults {
    /**
     * The color used to tint a [Spinner] composable.
     *
     * @param style the style
     * @return the color for the given [style]
     */
    @Composable
    public fun color(style: SpinnerStyle): Color =
        when (style) {
            // Only Default uses the accent tint. OnAccent and OnInverted use tints meant for
            // accent and inverted backgrounds.
            SpinnerStyle.Default -> UnifiedDesignSystemTheme.colors.tintAccent
            SpinnerStyle.OnAccent -> UnifiedDesignSystemTheme.colors.tintOnAccent
            SpinnerStyle.OnInverted -> UnifiedDesignSystemTheme.colors.tintAccentOnInverted
        }

    /**
     * The default [SpinnerState].
     */
    public val stateLoading: SpinnerState = SpinnerState.Loading

    /**
     * The color used to tint the label of a [Spinner]'s composable.
     *
     * @param style the style
     * @return the label color for the given [style]
     */
    @Composable
    public fun labelColor(style: SpinnerStyle): Color =
        when (style) {
            // Default labels use the secondary tint, not the accent used for the indicator. The
            // other styles match color().
            SpinnerStyle.Default -> UnifiedDesignSystemTheme.colors.tintSecondary
            SpinnerStyle.OnAccent -> UnifiedDesignSystemTheme.colors.tintOnAccent
            SpinnerStyle.OnInverted -> UnifiedDesignSystemTheme.colors.tintAccentOnInverted
        }

    /**
     * The color used to tint a [Spinner] composable in the success state.
     *
     * @param style the style
     * @return the color for the given [style]
     */
    @Composable
    public fun successColor(style: SpinnerStyle): Color =
        when (style) {
            // Only Default has its own success color. OnAccent and OnInverted return the same tint
            // as color(), so those styles do not show the state by color.
            SpinnerStyle.Default -> UnifiedDesignSystemTheme.colors.solidSuccess
            SpinnerStyle.OnAccent -> UnifiedDesignSystemTheme.colors.tintOnAccent
            SpinnerStyle.OnInverted -> UnifiedDesignSystemTheme.colors.tintAccentOnInverted
        }

    /**
     * The color used to tint a [Spinner] composable in the danger state.
     *
     * @param style the style
     * @return the color for the given [style]
     */
    @Composable
    public fun dangerColor(style: SpinnerStyle): Color =
        when (style) {
            // As with successColor(), only Default shows danger by color. The other styles keep
            // their color() tint.
            SpinnerStyle.Default -> UnifiedDesignSystemTheme.colors.solidDanger
            SpinnerStyle.OnAccent -> UnifiedDesignSystemTheme.colors.tintOnAccent
            SpinnerStyle.OnInverted -> UnifiedDesignSystemTheme.colors.tintAccentOnInverted
        }

    /**
     * The default [SpinnerSize].
     */
    public val sizeSmall: SpinnerSize.Small = SpinnerSize.Small

    /**
     * The label [TextStyle] for text composable's in [Spinner].
     */
    public val labelTextStyle: TextStyle
        /**
         * This reads the theme on each access, so it must be called during composition.
         */
        @Composable get() = UnifiedDesignSystemTheme.typography.body2
}
