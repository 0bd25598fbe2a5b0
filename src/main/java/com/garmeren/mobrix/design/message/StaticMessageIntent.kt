package com.garmeren.mobrix.design.message

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Intents available for static messages to inform user.
 *
 * Static messages are non-interactive, non-dismissible messages that persist in the layout.
 *
 * - **Info**: Used for communication that is not critical.
 * - **Success**: Used for communication of successful actions and processes.
 * - **Warning**: Used for informing about possible negative consequences.
 * - **Danger**: Used to communicate errors and failures.
 * - **Accent**: Used for product-specific communication using branding color.
 *
 * @see com.garmeren.mobrix.design.message.StaticMessageStyle
 */
public sealed class StaticMessageIntent private constructor(
    internal open val style: StaticMessageStyle,
    internal val background: @Composable () -> Color,
) {
    /**
     * Open so that an intent whose colors do not follow the Subtle/Solid split, such as Accent,
     * can supply its own content color.
     */
    @Composable
    public open fun getContentColor(): Color {
        // As an expression, this when must cover every StaticMessageStyle value, so adding a style
        // fails to compile here until it gets a color.
        return when (style) {
            StaticMessageStyle.Subtle -> UnifiedDesignSystemTheme.colors.tintPrimary
            StaticMessageStyle.Solid -> UnifiedDesignSystemTheme.colors.tintOnSolid
        }
    }

    /**
     * Follows the same style split as the content color, with Solid paired with the inverted
     * border.
     */
    @Composable
    public open fun getSeparatorColor(): Color {
        return when (style) {
            StaticMessageStyle.Subtle -> UnifiedDesignSystemTheme.colors.borderRegularPrimary
            StaticMessageStyle.Solid -> UnifiedDesignSystemTheme.colors.borderRegularInverted
        }
    }

    /**
     * Success intent, its purpose is to communicate positive results and
     * successful process completions.
     *
     * @param style Visual style variant.
     */
    public data class Success(
        override val style: StaticMessageStyle = StaticMessageStyle.Subtle,
    ) : StaticMessageIntent(
        style = style,
        background = {
            when (style) {
                // The background depends only on style, which is also the only field data class
                // equality compares, so equal intents draw the same background.
                StaticMessageStyle.Solid -> UnifiedDesignSystemTheme.colors.solidSuccess
                StaticMessageStyle.Subtle -> UnifiedDesignSystemTheme.colors.surfaceSuccess
            }
        },
    )

    /**
     * Warning intent used for cautionary messages or communicating potentially harmful consequences.
     *
     * @param style Visual style variant.
     */
    public data class Warning(
        override val style: StaticMessageStyle = StaticMessageStyle.Subtle,
    ) : StaticMessageIntent(
        style = style,
        background = {
            when (style) {
                StaticMessageStyle.Solid -> UnifiedDesignSystemTheme.colors.solidWarning
                StaticMessageStyle.Subtle -> UnifiedDesignSystemTheme.colors.surfaceWarning
            }
        },
    )

    /**
     * Danger intent presenting blocking messages for problems that need to be solved before
     * continuing.
     *
     * @param style Visual style variant.
     */
    public data class Danger(
        override val style: StaticMessageStyle = StaticMessageStyle.Subtle,
    ) : StaticMessageIntent(
        style = style,
        background = {
            when (style) {
                StaticMessageStyle.Solid -> UnifiedDesignSystemTheme.colors.solidDanger
                StaticMessageStyle.Subtle -> UnifiedDesignSystemTheme.colors.surfaceDanger
            }
        },
    )

    /**
     * Info intent presenting non blocking messages.
     *
     * @param style Visual style variant.
     */
    public data class Info(
        override val style: StaticMessageStyle = StaticMessageStyle.Subtle,
    ) : StaticMessageIntent(
        style = style,
        background = {
            when (style) {
                StaticMessageStyle.Solid -> UnifiedDesignSystemTheme.colors.solidInfo
                StaticMessageStyle.Subtle -> UnifiedDesignSystemTheme.colors.surfaceInfo
            }
        },
    )

    /**
     * Accent-branded intent for product-specific communication.
     * Always uses the [StaticMessageStyle.Solid] style.
     */
    public data object Accent : StaticMessageIntent(
        style = StaticMessageStyle.Solid,
        background = { UnifiedDesignSystemTheme.colors.surfaceAccent },
    ) {
        // Accent keeps the Solid style but takes its content color from the accent tint, so the
        // Solid branch of the base getter never applies to it.
        @Composable
        override fun getContentColor(): Color {
            return UnifiedDesignSystemTheme.colors.tintOnAccent
        }

        // Accent uses the primary border, the same one as Subtle, instead of the inverted border
        // that its Solid style would otherwise select.
        @Composable
        override fun getSeparatorColor(): Color {
            return UnifiedDesignSystemTheme.colors.borderRegularPrimary
        }
    }
}
