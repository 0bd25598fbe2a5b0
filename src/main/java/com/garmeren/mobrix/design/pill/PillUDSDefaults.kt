/*
 * Builds pill styles for each semantic intent and maps a style back to its intent. Each factory
 * takes its background, content color and text style from the theme through default arguments, and
 * stores them with a fixed intent in a DefaultPillStyle. Because those defaults read the theme,
 * the factories are composable and can only be called during composition. toPillIntent then
 * recovers the intent from any DefaultPillStyle these factories return.
 */
package com.garmeren.mobrix.design.pill

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.udsContentColorFor

/**
 * Default style factory functions for pill components.
 *
 * Colors are resolved at composition time from [UnifiedDesignSystemTheme].
 */
object PillUDSDefaults {

    @Deprecated(
        "Use PillIntent.Default instead",
        ReplaceWith("PillIntent.Default"),
    )
    /**
     * The default content color is a fixed theme tint, so passing a custom background leaves the
     * text color unchanged.
     */
    @Composable
    fun defaultStyle(
        color: Color = UnifiedDesignSystemTheme.colors.surfaceElevation,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
        style: TextStyle = UnifiedDesignSystemTheme.typography.caption1,
    ): PillStyle = DefaultPillStyle(
        background = color,
        contentColor = contentColor,
        textStyle = style,
        intent = PillIntent.Default,
    )

    @Deprecated(
        "Use PillIntent.Info instead",
        ReplaceWith("PillIntent.Info"),
    )
    /**
     * The content color defaults to udsContentColorFor(color) and so follows the color argument.
     * Passing a different background without a content color gives text that contrasts with the
     * new background rather than with surfaceInfo.
     */
    @Composable
    fun infoStyle(
        color: Color = UnifiedDesignSystemTheme.colors.surfaceInfo,
        contentColor: Color = udsContentColorFor(color),
        style: TextStyle = UnifiedDesignSystemTheme.typography.caption1,
    ): PillStyle = DefaultPillStyle(
        background = color,
        contentColor = contentColor,
        textStyle = style,
        intent = PillIntent.Info,
    )

    @Deprecated(
        "Use PillIntent.Success instead",
        ReplaceWith("PillIntent.Success"),
    )
    /**
     * Like infoStyle, the content color is derived from whatever background is passed.
     */
    @Composable
    fun successStyle(
        color: Color = UnifiedDesignSystemTheme.colors.surfaceSuccess,
        contentColor: Color = udsContentColorFor(color),
        style: TextStyle = UnifiedDesignSystemTheme.typography.caption1,
    ): PillStyle = DefaultPillStyle(
        background = color,
        contentColor = contentColor,
        textStyle = style,
        intent = PillIntent.Success,
    )

    @Deprecated(
        "Use PillIntent.Warning instead",
        ReplaceWith("PillIntent.Warning"),
    )
    /**
     * The content color is derived from the color argument, so overriding only the background also
     * changes the text color.
     */
    @Composable
    fun warningStyle(
        color: Color = UnifiedDesignSystemTheme.colors.surfaceWarning,
        contentColor: Color = udsContentColorFor(color),
        style: TextStyle = UnifiedDesignSystemTheme.typography.caption1,
    ): PillStyle = DefaultPillStyle(
        background = color,
        contentColor = contentColor,
        textStyle = style,
        intent = PillIntent.Warning,
    )

    @Deprecated(
        "Use PillIntent.Danger instead",
        ReplaceWith("PillIntent.Danger"),
    )
    /**
     * The content color follows the given background through udsContentColorFor.
     */
    @Composable
    fun dangerStyle(
        color: Color = UnifiedDesignSystemTheme.colors.surfaceDanger,
        contentColor: Color = udsContentColorFor(color),
        style: TextStyle = UnifiedDesignSystemTheme.typography.caption1,
    ): PillStyle = DefaultPillStyle(
        background = color,
        contentColor = contentColor,
        textStyle = style,
        intent = PillIntent.Danger,
    )

    @Deprecated(
        "Use PillIntent.Black instead",
        ReplaceWith("PillIntent.Black"),
    )
    /**
     * The content color is the fixed on-inverted tint and is not derived from color, so a custom
     * light background keeps the same text color.
     */
    @Composable
    fun blackStyle(
        color: Color = UnifiedDesignSystemTheme.colors.surfaceInverted,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintPrimaryOnInverted,
        style: TextStyle = UnifiedDesignSystemTheme.typography.caption1,
    ): PillStyle = DefaultPillStyle(
        background = color,
        contentColor = contentColor,
        textStyle = style,
        intent = PillIntent.Black,
    )

    @Deprecated(
        "Use PillIntent.Accent instead",
        ReplaceWith("PillIntent.Accent"),
    )
    /**
     * The function name says yellow, but the stored intent is Accent, so toPillIntent reports
     * PillIntent.Accent.
     */
    @Composable
    fun yellowStyle(
        color: Color = UnifiedDesignSystemTheme.colors.surfaceAccent,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintOnAccent,
        style: TextStyle = UnifiedDesignSystemTheme.typography.caption1,
    ): PillStyle = DefaultPillStyle(
        background = color,
        contentColor = contentColor,
        textStyle = style,
        intent = PillIntent.Accent,
    )
}

/**
 * Extension function to convert the generic [PillStyle] to a [PillIntent].
 * Returns the intent of [DefaultPillStyle] or [PillIntent.Default] for other style implementations.
 *
 * @return the intent of this pill style when it is a [DefaultPillStyle],
 * and [PillIntent.Default] otherwise.
 */
public fun PillStyle.toPillIntent(): PillIntent {
    // Only the intent is read; colors and text style are ignored. For example, infoStyle(color =
    // surfaceDanger).toPillIntent() still returns PillIntent.Info, because the intent is fixed by
    // the factory rather than by the colors.
    return (this as? DefaultPillStyle)?.intent ?: PillIntent.Default
}
