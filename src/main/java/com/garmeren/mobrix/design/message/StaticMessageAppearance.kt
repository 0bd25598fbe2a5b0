/*
 * Five deprecated message appearances, each a singleton carrying a composable lambda that yields
 * its theme surface color. The color is read from UnifiedDesignSystemTheme.colors each time the
 * lambda runs, not when the object is created, so a theme change shows up on the next call. Every
 * variant points through ReplaceWith to a StaticMessageIntent: the four status variants map to an
 * intent with StaticMessageStyle.Subtle, and Accent maps to the bare intent.
 */
package com.garmeren.mobrix.design.message

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

public sealed class StaticMessageAppearance(
    public val background: @Composable () -> Color,
) {
    @Deprecated(
        message = "Use StaticMessageIntent.Success instead",
        replaceWith = ReplaceWith(
            expression = "StaticMessageIntent.Success(StaticMessageStyle.Subtle)",
            imports = ["com.garmeren.mobrix.design.message.StaticMessageIntent", "com.garmeren.mobrix.design.message.StaticMessageStyle"],
        ),
    )
    /**
     * Success paints the success surface color.
     */
    public data object Success : StaticMessageAppearance(
        background = { UnifiedDesignSystemTheme.colors.surfaceSuccess },
    )

    /**
     * The replacement keeps today's look by passing the Subtle style explicitly.
     */
    @Deprecated(
        message = "Use StaticMessageIntent.Info instead",
        replaceWith = ReplaceWith(
            expression = "StaticMessageIntent.Info(StaticMessageStyle.Subtle)",
            imports = ["com.garmeren.mobrix.design.message.StaticMessageIntent", "com.garmeren.mobrix.design.message.StaticMessageStyle"],
        ),
    )
    /**
     * Info paints the info surface color.
     */
    public data object Info : StaticMessageAppearance(
        background = { UnifiedDesignSystemTheme.colors.surfaceInfo },
    )

    @Deprecated(
        message = "Use StaticMessageIntent.Warning instead",
        replaceWith = ReplaceWith(
            expression = "StaticMessageIntent.Warning(StaticMessageStyle.Subtle)",
            imports = ["com.garmeren.mobrix.design.message.StaticMessageIntent", "com.garmeren.mobrix.design.message.StaticMessageStyle"],
        ),
    )
    /**
     * Warning paints the warning surface color.
     */
    public data object Warning : StaticMessageAppearance(
        background = { UnifiedDesignSystemTheme.colors.surfaceWarning },
    )

    @Deprecated(
        message = "Use StaticMessageIntent.Danger instead",
        replaceWith = ReplaceWith(
            expression = "StaticMessageIntent.Danger(StaticMessageStyle.Subtle)",
            imports = ["com.garmeren.mobrix.design.message.StaticMessageIntent", "com.garmeren.mobrix.design.message.StaticMessageStyle"],
        ),
    )
    /**
     * Danger paints the danger surface color.
     */
    public data object Danger : StaticMessageAppearance(
        background = { UnifiedDesignSystemTheme.colors.surfaceDanger },
    )

    /**
     * Accent's replacement takes no style argument, unlike the four status variants above.
     */
    @Deprecated(
        message = "Use StaticMessageIntent.Accent instead",
        replaceWith = ReplaceWith(
            expression = "StaticMessageIntent.Accent",
            imports = ["com.garmeren.mobrix.design.message.StaticMessageIntent"],
        ),
    )
    /**
     * Accent paints the accent surface color.
     */
    public data object Accent : StaticMessageAppearance(
        background = { UnifiedDesignSystemTheme.colors.surfaceAccent },
    )
}
