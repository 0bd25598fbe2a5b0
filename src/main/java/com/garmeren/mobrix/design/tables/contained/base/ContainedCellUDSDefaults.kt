/*
 * Builds the style values for contained table cells: a few fixed dp measurements plus seven
 * composable factories, each filling a DefaultContainedCellUDSStyle and returning it as
 * ContainedCellUDSStyle. Every factory takes colors, text styles and, except progressStyle,
 * drawable resources as parameters whose defaults come from UnifiedDesignSystemTheme, then maps
 * them onto the style's fields, so callers override only what they need. The factories share no
 * state and can be called in any order; each call constructs a new style object from its
 * arguments.
 */
package com.garmeren.mobrix.design.tables.contained.base

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.tables.contained.style.ContainedCellUDSStyle
import com.garmeren.mobrix.design.tables.contained.style.DefaultContainedCellUDSStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Stateless holder: its values are read-only vals, and its functions depend only on their
 * arguments and the theme values read at the call site.
 */
object ContainedCellUDSDefaults {

    /**
     * Uniform 12.dp padding, kept as its own value, so changing contentVerticalPadding, which is
     * also 12.dp, leaves this one unchanged.
     */
    val contentPadding = 12.dp
    /**
     * Horizontal and vertical insets are separate values, 20.dp and 12.dp, so side padding can
     * differ from top and bottom padding.
     */
    val contentHorizontalPadding = 20.dp
    val contentVerticalPadding = 12.dp
    /**
     * Stroke width that pairs with each style's borderColor; defaultStyle and progressStyle
     * default that color to Color.Transparent, so a stroke of this width stays invisible for them
     * unless borderColor is overridden.
     */
    val borderWidth = 1.dp

    @Composable
    fun defaultStyle(
        @DrawableRes icon: Int? = null,
        @DrawableRes trailingIcon: Int? = R.drawable.ui_ic_go_right,
        containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceElevation,
        borderColor: Color = Color.Transparent,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
        secondaryContentColor: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
        iconColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
        secondaryIconColor: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
        secondaryTrailingIconColor: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
        bodyStyle: TextStyle = UnifiedDesignSystemTheme.typography.body2,
        subtitleStyle: TextStyle = UnifiedDesignSystemTheme.typography.subtitle,
        captionStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption2,
    ): ContainedCellUDSStyle = DefaultContainedCellUDSStyle(
        defaultLeadingRes = icon,
        defaultTrailingRes = trailingIcon,
        backgroundColor = containerColor,
        borderColor = borderColor,
        primaryTextColor = contentColor,
        leadingColor = iconColor,
        secondarySecondTextColor = secondaryIconColor,
        secondaryFirstTextColor = secondaryContentColor,
        trailingColor = secondaryTrailingIconColor,
        singleLineTextStyle = bodyStyle,
        secondaryTextStyle = captionStyle,
        primaryTextStyle = subtitleStyle,
    )

    /**
     * Same parameter order and field mapping as defaultStyle; only the container and border
     * defaults trade places: the background is Color.Transparent and the border takes
     * borderRegularPrimary, so the border carries the cell's outline instead of a filled surface.
     */
    @Composable
    fun outlinedStyle(
        @DrawableRes icon: Int? = null,
        @DrawableRes trailingIcon: Int? = R.drawable.ui_ic_go_right,
        containerColor: Color = Color.Transparent,
        borderColor: Color = UnifiedDesignSystemTheme.colors.borderRegularPrimary,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
        secondaryContentColor: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
        iconColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
        secondaryIconColor: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
        secondaryTrailingIconColor: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
        bodyStyle: TextStyle = UnifiedDesignSystemTheme.typography.body2,
        subtitleStyle: TextStyle = UnifiedDesignSystemTheme.typography.subtitle,
        captionStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption2,
    ): ContainedCellUDSStyle = DefaultContainedCellUDSStyle(
        defaultLeadingRes = icon,
        defaultTrailingRes = trailingIcon,
        backgroundColor = containerColor,
        borderColor = borderColor,
        primaryTextColor = contentColor,
        leadingColor = iconColor,
        secondarySecondTextColor = secondaryIconColor,
        secondaryFirstTextColor = secondaryContentColor,
        trailingColor = secondaryTrailingIconColor,
        singleLineTextStyle = bodyStyle,
        secondaryTextStyle = captionStyle,
        primaryTextStyle = subtitleStyle,
    )

    /**
     * First of four status styles with one pattern: a filled status icon leads, primary text and
     * trailing color take the matching tintOn color, and the leading icon stays tintPrimary.
     * borderColor defaults to containerColor, so infoStyle(containerColor = c) also gives a border
     * of c; pass borderColor to separate them. secondaryContentColor comes last here but sixth in
     * defaultStyle, so the sixth positional argument here is iconColor; use named arguments when
     * switching between factories.
     */
    @Composable
    fun infoStyle(
        @DrawableRes icon: Int? = R.drawable.ui_ic_info_filled,
        @DrawableRes trailingIcon: Int? = R.drawable.ui_ic_go_right,
        containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceInfo,
        borderColor: Color = containerColor,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintOnInfo,
        iconColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
        secondaryIconColor: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
        secondaryTrailingIconColor: Color = UnifiedDesignSystemTheme.colors.tintOnInfo,
        bodyStyle: TextStyle = UnifiedDesignSystemTheme.typography.body2,
        subtitleStyle: TextStyle = UnifiedDesignSystemTheme.typography.subtitle,
        captionStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption2,
        secondaryContentColor: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
    ): ContainedCellUDSStyle = DefaultContainedCellUDSStyle(
        defaultLeadingRes = icon,
        defaultTrailingRes = trailingIcon,
        backgroundColor = containerColor,
        borderColor = borderColor,
        primaryTextColor = contentColor,
        secondaryFirstTextColor = secondaryContentColor,
        leadingColor = iconColor,
        secondarySecondTextColor = secondaryIconColor,
        trailingColor = secondaryTrailingIconColor,
        singleLineTextStyle = bodyStyle,
        secondaryTextStyle = captionStyle,
        primaryTextStyle = subtitleStyle,
    )

    /**
     * Follows the infoStyle pattern with surfaceSuccess, the checkmark ring icon and tintOnSuccess
     * for primary text and trailing color; secondary text and secondary icon colors stay
     * tintSecondary.
     */
    @Composable
    fun successStyle(
        @DrawableRes icon: Int? = R.drawable.ui_ic_checkmark_ring_filled,
        @DrawableRes trailingIcon: Int? = R.drawable.ui_ic_go_right,
        containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceSuccess,
        borderColor: Color = containerColor,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintOnSuccess,
        iconColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
        secondaryIconColor: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
        secondaryTrailingIconColor: Color = UnifiedDesignSystemTheme.colors.tintOnSuccess,
        bodyStyle: TextStyle = UnifiedDesignSystemTheme.typography.body2,
        subtitleStyle: TextStyle = UnifiedDesignSystemTheme.typography.subtitle,
        captionStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption2,
        secondaryContentColor: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
    ): ContainedCellUDSStyle = DefaultContainedCellUDSStyle(
        defaultLeadingRes = icon,
        defaultTrailingRes = trailingIcon,
        backgroundColor = containerColor,
        borderColor = borderColor,
        primaryTextColor = contentColor,
        secondaryFirstTextColor = secondaryContentColor,
        leadingColor = iconColor,
        secondarySecondTextColor = secondaryIconColor,
        trailingColor = secondaryTrailingIconColor,
        singleLineTextStyle = bodyStyle,
        secondaryTextStyle = captionStyle,
        primaryTextStyle = subtitleStyle,
    )

    /**
     * Follows the infoStyle pattern on surfaceWarning with tintOnWarning; its default icon,
     * ui_ic_warning_tr_filled, differs from the ui_ic_warning_filled that dangerStyle uses, so the
     * two differ by default icon as well as by color.
     */
    @Composable
    fun warningStyle(
        @DrawableRes icon: Int? = R.drawable.ui_ic_warning_tr_filled,
        @DrawableRes trailingIcon: Int? = R.drawable.ui_ic_go_right,
        containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceWarning,
        borderColor: Color = containerColor,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintOnWarning,
        iconColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
        secondaryIconColor: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
        secondaryTrailingIconColor: Color = UnifiedDesignSystemTheme.colors.tintOnWarning,
        bodyStyle: TextStyle = UnifiedDesignSystemTheme.typography.body2,
        subtitleStyle: TextStyle = UnifiedDesignSystemTheme.typography.subtitle,
        captionStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption2,
        secondaryContentColor: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
    ): ContainedCellUDSStyle = DefaultContainedCellUDSStyle(
        defaultLeadingRes = icon,
        defaultTrailingRes = trailingIcon,
        backgroundColor = containerColor,
        borderColor = borderColor,
        primaryTextColor = contentColor,
        secondaryFirstTextColor = secondaryContentColor,
        leadingColor = iconColor,
        secondarySecondTextColor = secondaryIconColor,
        trailingColor = secondaryTrailingIconColor,
        singleLineTextStyle = bodyStyle,
        secondaryTextStyle = captionStyle,
        primaryTextStyle = subtitleStyle,
    )

    /**
     * Follows the infoStyle pattern on surfaceDanger with tintOnDanger; overriding containerColor
     * alone moves the border with it, so dangerStyle(containerColor = Color.Red) also sets
     * borderColor to Color.Red.
     */
    @Composable
    fun dangerStyle(
        @DrawableRes icon: Int? = R.drawable.ui_ic_warning_filled,
        @DrawableRes trailingIcon: Int? = R.drawable.ui_ic_go_right,
        containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceDanger,
        borderColor: Color = containerColor,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintOnDanger,
        iconColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
        secondaryIconColor: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
        secondaryTrailingIconColor: Color = UnifiedDesignSystemTheme.colors.tintOnDanger,
        bodyStyle: TextStyle = UnifiedDesignSystemTheme.typography.body2,
        subtitleStyle: TextStyle = UnifiedDesignSystemTheme.typography.subtitle,
        captionStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption2,
        secondaryContentColor: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
    ): ContainedCellUDSStyle = DefaultContainedCellUDSStyle(
        defaultLeadingRes = icon,
        defaultTrailingRes = trailingIcon,
        backgroundColor = containerColor,
        borderColor = borderColor,
        primaryTextColor = contentColor,
        secondaryFirstTextColor = secondaryContentColor,
        leadingColor = iconColor,
        secondarySecondTextColor = secondaryIconColor,
        trailingColor = secondaryTrailingIconColor,
        singleLineTextStyle = bodyStyle,
        secondaryTextStyle = captionStyle,
        primaryTextStyle = subtitleStyle,
    )

    /**
     * Takes no drawable parameters and always passes null for both defaultLeadingRes and
     * defaultTrailingRes, so this factory cannot set a default icon. Primary text defaults to
     * tintSecondary rather than tintPrimary; container, border, iconColor and the text styles
     * match defaultStyle's defaults.
     */
    @Composable
    fun progressStyle(
        containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceElevation,
        borderColor: Color = Color.Transparent,
        contentColor: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
        secondaryContentColor: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
        iconColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
        secondaryIconColor: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
        secondaryTrailingIconColor: Color = UnifiedDesignSystemTheme.colors.tintSecondary,
        bodyStyle: TextStyle = UnifiedDesignSystemTheme.typography.body2,
        subtitleStyle: TextStyle = UnifiedDesignSystemTheme.typography.subtitle,
        captionStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption2,
    ): ContainedCellUDSStyle = DefaultContainedCellUDSStyle(
        defaultLeadingRes = null,
        defaultTrailingRes = null,
        backgroundColor = containerColor,
        borderColor = borderColor,
        primaryTextColor = contentColor,
        leadingColor = iconColor,
        secondarySecondTextColor = secondaryIconColor,
        secondaryFirstTextColor = secondaryContentColor,
        trailingColor = secondaryTrailingIconColor,
        singleLineTextStyle = bodyStyle,
        secondaryTextStyle = captionStyle,
        primaryTextStyle = subtitleStyle,
    )
}
