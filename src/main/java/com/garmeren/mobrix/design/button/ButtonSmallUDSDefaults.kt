package com.garmeren.mobrix.design.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.theme.contentColorFor

/**
 * Every factory here reads theme colors in its defaults, so it can only be called inside a
 * composition under UnifiedDesignSystemTheme, and a theme change is picked up on the next
 * recomposition.
 */
object ButtonSmallUDSDefaults {
    /**
     * Creates a default primary colors for buttons.
     *
     * @param backgroundColor - The background color of the button when enabled.
     * @param contentColor - The color of content inside the button when enabled.
     * @param disabledBackgroundColor - The background color of the button when disabled.
     * @param disabledContentColor - The color of the button contents when disabled.
     * @param borderBrush - The border brush of the button
     */
    @Composable
    fun primaryButtonColors(
        backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceAccent,
        contentColor: Color = UnifiedDesignSystemTheme.colors.contentColorFor(backgroundColor),
        disabledBackgroundColor: Color = defaultDisabledBackgroundColor(),
        disabledContentColor: Color = defaultDisabledContentColor(),
        borderBrush: Brush? = null,
    ): ButtonSmallColorsUDS {
        // contentColor defaults to contentColorFor on the backgroundColor argument, because Kotlin
        // evaluates defaults in order. Passing a custom backgroundColor alone therefore also
        // changes the derived content color, unless contentColor is passed too.
        return DefaultButtonSmallColorsUDS(
            backgroundColor,
            contentColor,
            disabledBackgroundColor,
            disabledContentColor,
            borderBrush
        )
    }

    /**
     * Creates a default button colors for buttons
     *
     * @param backgroundColor - The background color of the button when enabled.
     * @param contentColor - The color of content inside the button when enabled.
     * @param disabledBackgroundColor - The background color of the button when disabled.
     * @param disabledContentColor - The color of the button contents when disabled.
     * @param borderBrush - The border brush of the button
     */
    @Composable
    fun defaultButtonColors(
        backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceInfo,
        contentColor: Color = UnifiedDesignSystemTheme.colors.contentColorFor(backgroundColor),
        disabledBackgroundColor: Color = defaultDisabledBackgroundColor(),
        disabledContentColor: Color = defaultDisabledContentColor(),
        borderBrush: Brush? = null,
    ): ButtonSmallColorsUDS {
        // Same derivation as primary: the content color follows whatever backgroundColor is given,
        // here surfaceInfo by default.
        return DefaultButtonSmallColorsUDS(
            backgroundColor,
            contentColor,
            disabledBackgroundColor,
            disabledContentColor,
            borderBrush
        )
    }

    /**
     * Creates a default secondary colors for buttons.
     *
     * @param backgroundColor - The background color of the button when enabled.
     * @param contentColor - The color of content inside the button when enabled.
     * @param disabledBackgroundColor - The background color of the button when disabled.
     * @param disabledContentColor - The color of the button contents when disabled.
     * @param borderBrush - The border brush of the button
     */
    @Composable
    fun secondaryButtonColors(
        backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceElevation,
        contentColor: Color = UnifiedDesignSystemTheme.colors.contentColorFor(backgroundColor),
        disabledBackgroundColor: Color = defaultDisabledBackgroundColor(),
        disabledContentColor: Color = defaultDisabledContentColor(),
        borderBrush: Brush? = null,
    ): ButtonSmallColorsUDS {
        // The content color is derived from surfaceElevation by default, so it follows the
        // elevation surface rather than an accent.
        return DefaultButtonSmallColorsUDS(
            backgroundColor,
            contentColor,
            disabledBackgroundColor,
            disabledContentColor,
            borderBrush,
        )
    }

    /**
     * Creates the default colors of UDS outlined button
     *
     * @param backgroundColor - The background color of the button when enabled.
     * @param contentColor - The color of content inside the button when enabled.
     * @param disabledBackgroundColor - The background color of the button when disabled.
     * @param disabledContentColor - The color of the content of the button when disabled.
     * @param borderBrush - The border brush of the button
     */
    @Composable
    fun outlinedButtonColors(
        backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
        disabledBackgroundColor: Color = defaultDisabledBackgroundColor(),
        disabledContentColor: Color = defaultDisabledContentColor(),
        borderBrush: Brush? = SolidColor(UnifiedDesignSystemTheme.colors.borderOutlinedButton),
    ): ButtonSmallColorsUDS {
        // This is the only factory whose default borderBrush is non-null. Its contentColor is a
        // fixed tint and is not derived from backgroundColor, so changing the background does not
        // adjust the text color.
        return DefaultButtonSmallColorsUDS(
            backgroundColor,
            contentColor,
            disabledBackgroundColor,
            disabledContentColor,
            borderBrush,
        )
    }

    /**
     * Creates the default colors for UDS text button
     *
     * @param backgroundColor - The background color of the button when enabled.
     * @param contentColor - The color of content inside the button when enabled.
     * @param disabledBackgroundColor - The background color of the button when disabled.
     * @param disabledContentColor - The color of the content of the button when disabled.
     * @param borderBrush - The border brush of the button
     */
    @Composable
    fun textButtonColors(
        backgroundColor: Color = Color.Transparent,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintAction,
        disabledBackgroundColor: Color = defaultDisabledBackgroundColor(),
        disabledContentColor: Color = defaultDisabledContentColor(),
        borderBrush: Brush? = null,
    ): ButtonSmallColorsUDS {
        // The background is Transparent by default, so contentColorFor cannot be used to derive
        // the content color. tintAction is set directly instead.
        return DefaultButtonSmallColorsUDS(
            backgroundColor,
            contentColor,
            disabledBackgroundColor,
            disabledContentColor,
            borderBrush,
        )
    }

    /**
     * Creates the default colors for UDS success buttons
     *
     * @param backgroundColor - The background color of the button when enabled.
     * @param contentColor - The color of content inside the button when enabled.
     * @param disabledBackgroundColor - The background color of the button when disabled.
     * @param disabledContentColor - The color of the content of the button when disabled.
     * @param borderBrush - The border brush of the button
     */
    @Composable
    fun successButtonColors(
        backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceSuccess,
        contentColor: Color = UnifiedDesignSystemTheme.colors.contentColorFor(backgroundColor),
        disabledBackgroundColor: Color = defaultDisabledBackgroundColor(),
        disabledContentColor: Color = defaultDisabledContentColor(),
        borderBrush: Brush? = null,
    ): ButtonSmallColorsUDS {
        // All status factories share the same disabled colors, so a disabled success button looks
        // the same as any other disabled button.
        return DefaultButtonSmallColorsUDS(
            backgroundColor,
            contentColor,
            disabledBackgroundColor,
            disabledContentColor,
            borderBrush,
        )
    }

    /**
     * Creates the default colors for UDS warning buttons
     *
     * @param backgroundColor - The background color of the button when enabled.
     * @param contentColor - The color of content inside the button when enabled.
     * @param disabledBackgroundColor - The background color of the button when disabled.
     * @param disabledContentColor - The color of the content of the button when disabled.
     * @param borderBrush - The border brush of the button
     */
    @Composable
    fun warningButtonColors(
        backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceWarning,
        contentColor: Color = UnifiedDesignSystemTheme.colors.contentColorFor(backgroundColor),
        disabledBackgroundColor: Color = defaultDisabledBackgroundColor(),
        disabledContentColor: Color = defaultDisabledContentColor(),
        borderBrush: Brush? = null,
    ): ButtonSmallColorsUDS {
        return DefaultButtonSmallColorsUDS(
            backgroundColor,
            contentColor,
            disabledBackgroundColor,
            disabledContentColor,
            borderBrush,
        )
    }

    /**
     * Creates the default colors for UDS danger buttons
     *
     * @param backgroundColor - The background color of the button when enabled.
     * @param contentColor - The color of content inside the button when enabled.
     * @param disabledBackgroundColor - The background color of the button when disabled.
     * @param disabledContentColor - The color of the content of the button when disabled.
     * @param borderBrush - The border brush of the button
     */
    @Composable
    fun dangerButtonColors(
        backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceDanger,
        contentColor: Color = UnifiedDesignSystemTheme.colors.contentColorFor(backgroundColor),
        disabledBackgroundColor: Color = defaultDisabledBackgroundColor(),
        disabledContentColor: Color = defaultDisabledContentColor(),
        borderBrush: Brush? = null,
    ): ButtonSmallColorsUDS {
        return DefaultButtonSmallColorsUDS(
            backgroundColor,
            contentColor,
            disabledBackgroundColor,
            disabledContentColor,
            borderBrush,
        )
    }

    /**
     * Represents the container and content colors used in a button in enabled and disabled states.
     */
    @Stable
    interface ButtonSmallColorsUDS {
        /**
         * Represents the background color for this button, depending on [enabled].
         *
         * @param enabled Whether the button is enabled
         */
        @Composable
        fun backgroundColor(enabled: Boolean): State<Color>

        /**
         * Represents the content color for this button, depending on [enabled].
         *
         * @param enabled Whether the button is enabled
         */
        @Composable
        fun contentColor(enabled: Boolean): State<Color>

        /**
         * Returns the border brush for this button.
         */
        @Composable
        fun borderBrush(): State<Brush?>
    }

    /** The default [ButtonSmallColorsUDS] implementation */
    @Stable
    data class DefaultButtonSmallColorsUDS(
        private val backgroundColor: Color,
        private val contentColor: Color,
        private val disabledBackgroundColor: Color,
        private val disabledContentColor: Color,
        private val borderBrush: Brush?,
    ) : ButtonSmallColorsUDS {
        @Composable
        override fun backgroundColor(enabled: Boolean): State<Color> {
            // rememberUpdatedState keeps one State object across recompositions and only swaps its
            // value. Toggling enabled updates readers of that same State instead of handing them a
            // new one.
            return rememberUpdatedState(
                if (enabled) backgroundColor else disabledBackgroundColor
            )
        }

        @Composable
        override fun contentColor(enabled: Boolean): State<Color> {
            // The content color switches on enabled the same way as the background, so both always
            // flip together for one enabled value.
            return rememberUpdatedState(
                if (enabled) contentColor else disabledContentColor
            )
        }

        /**
         * The border takes no enabled flag, so a disabled button keeps exactly the same border
         * brush as an enabled one. A null brush means no border is drawn.
         */
        @Composable
        override fun borderBrush(): State<Brush?> {
            return rememberUpdatedState(borderBrush)
        }
    }

    /**
     * This is the shared disabled background for every factory above. Changing it affects all
     * button styles at once.
     */
    @Composable
    fun defaultDisabledBackgroundColor() = UnifiedDesignSystemTheme.colors.stateDisabled

    /**
     * The disabled content color is derived from tintPrimary through applyEnabled(false) rather
     * than taken from a separate token. It therefore tracks any change to tintPrimary.
     */
    @Composable
    fun defaultDisabledContentColor() =
        UnifiedDesignSystemTheme.colors.tintPrimary.applyEnabled(enabled = false)

    /**
     * Because this is in dp, the actual pixel size scales with screen density.
     */
    val IconSize = 16.dp
}
