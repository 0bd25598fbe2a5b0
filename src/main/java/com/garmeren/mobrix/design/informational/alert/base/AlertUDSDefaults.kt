/*
 * Builds alert styles from UnifiedDesignSystemTheme tokens through @Composable factory functions,
 * so they can only be called from a composable context. successStyle, infoStyle, warningStyle and
 * dangerStyle share one body and differ only in their default icon, surface and end-slot tint,
 * each returning a DefaultAlertUDSStyle. loadingStyle returns a LoadingAlertUDSStyle without icon
 * parameters, and contentPadding supplies a spacing token as a composable lambda.
 */
package com.garmeren.mobrix.design.informational.alert.base

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.informational.alert.style.AlertUDSStyle
import com.garmeren.mobrix.design.informational.alert.style.DefaultAlertUDSStyle
import com.garmeren.mobrix.design.informational.alert.style.LoadingAlertUDSStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

public object AlertUDSDefaults {

    /**
     * Renames parameters as it forwards them: surfaceColor becomes backgroundSolidColor,
     * startSlotTintColor becomes contentSolidColor, endSlotTintColor becomes borderSolidColor and
     * buttonStyle becomes actionTextStyle. Any argument left out falls back to the success tokens,
     * so a call passing only surfaceColor still gets ui_ic_checkmark_ring_filled and a
     * tintOnSuccess border.
     */
    @Composable
    public fun successStyle(
        @DrawableRes icon: Int = R.drawable.ui_ic_checkmark_ring_filled,
        @DrawableRes closeIcon: Int = R.drawable.ui_ic_close,
        surfaceColor: Color = UnifiedDesignSystemTheme.colors.surfaceSuccess,
        startSlotTintColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
        endSlotTintColor: Color = UnifiedDesignSystemTheme.colors.tintOnSuccess,
        textStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption1,
        buttonStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption1,
    ): AlertUDSStyle = DefaultAlertUDSStyle(
        defaultLeadingRes = icon,
        defaultTrailingRes = closeIcon,
        backgroundSolidColor = surfaceColor,
        contentSolidColor = startSlotTintColor,
        borderSolidColor = endSlotTintColor,
        textStyle = textStyle,
        actionTextStyle = buttonStyle,
    )

    /**
     * Uses the same parameter mapping as successStyle, with ui_ic_info_filled, surfaceInfo and
     * tintOnInfo as defaults; the close icon, start tint and caption1 styles stay shared.
     */
    @Composable
    public fun infoStyle(
        @DrawableRes icon: Int = R.drawable.ui_ic_info_filled,
        @DrawableRes closeIcon: Int = R.drawable.ui_ic_close,
        surfaceColor: Color = UnifiedDesignSystemTheme.colors.surfaceInfo,
        startSlotTintColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
        endSlotTintColor: Color = UnifiedDesignSystemTheme.colors.tintOnInfo,
        textStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption1,
        buttonStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption1,
    ): AlertUDSStyle = DefaultAlertUDSStyle(
        defaultLeadingRes = icon,
        defaultTrailingRes = closeIcon,
        backgroundSolidColor = surfaceColor,
        contentSolidColor = startSlotTintColor,
        borderSolidColor = endSlotTintColor,
        textStyle = textStyle,
        actionTextStyle = buttonStyle,
    )

    /**
     * Uses the same mapping with ui_ic_warning_tr_filled, surfaceWarning and tintOnWarning as
     * defaults; dangerStyle uses a different drawable, ui_ic_warning_filled.
     */
    @Composable
    public fun warningStyle(
        @DrawableRes icon: Int = R.drawable.ui_ic_warning_tr_filled,
        @DrawableRes closeIcon: Int = R.drawable.ui_ic_close,
        surfaceColor: Color = UnifiedDesignSystemTheme.colors.surfaceWarning,
        startSlotTintColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
        endSlotTintColor: Color = UnifiedDesignSystemTheme.colors.tintOnWarning,
        textStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption1,
        buttonStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption1,
    ): AlertUDSStyle = DefaultAlertUDSStyle(
        defaultLeadingRes = icon,
        defaultTrailingRes = closeIcon,
        backgroundSolidColor = surfaceColor,
        contentSolidColor = startSlotTintColor,
        borderSolidColor = endSlotTintColor,
        textStyle = textStyle,
        actionTextStyle = buttonStyle,
    )

    /**
     * Uses the same mapping with ui_ic_warning_filled, surfaceDanger and tintOnDanger as defaults.
     * Any change to the shared body must be repeated in all four feedback factories to keep them
     * consistent.
     */
    @Composable
    public fun dangerStyle(
        @DrawableRes icon: Int = R.drawable.ui_ic_warning_filled,
        @DrawableRes closeIcon: Int = R.drawable.ui_ic_close,
        surfaceColor: Color = UnifiedDesignSystemTheme.colors.surfaceDanger,
        startSlotTintColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
        endSlotTintColor: Color = UnifiedDesignSystemTheme.colors.tintOnDanger,
        textStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption1,
        buttonStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption1,
    ): AlertUDSStyle = DefaultAlertUDSStyle(
        defaultLeadingRes = icon,
        defaultTrailingRes = closeIcon,
        backgroundSolidColor = surfaceColor,
        contentSolidColor = startSlotTintColor,
        borderSolidColor = endSlotTintColor,
        textStyle = textStyle,
        actionTextStyle = buttonStyle,
    )

    /**
     * Takes no icon or close-icon arguments, and its actionTextStyle is always caption1 whatever
     * textStyle is passed, so callers cannot override it here. The end-slot tint defaults to
     * Color.Transparent, so borderSolidColor is invisible unless the caller passes another color.
     */
    @Composable
    public fun loadingStyle(
        surfaceColor: Color = UnifiedDesignSystemTheme.colors.surfaceInverted,
        startSlotTintColor: Color = UnifiedDesignSystemTheme.colors.tintPrimaryOnInverted,
        endSlotTintColor: Color = Color.Transparent,
        textStyle: TextStyle = UnifiedDesignSystemTheme.typography.caption1,
    ): AlertUDSStyle = LoadingAlertUDSStyle(
        backgroundSolidColor = surfaceColor,
        contentSolidColor = startSlotTintColor,
        borderSolidColor = endSlotTintColor,
        textStyle = textStyle,
        actionTextStyle = UnifiedDesignSystemTheme.typography.caption1,
    )

    public val contentPadding: @Composable () -> Dp = {
        UnifiedDesignSystemTheme.spaces.padding_2_0
    }
}
