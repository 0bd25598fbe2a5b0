/*
 * Pairs a badge's content variant with its appearance and border settings. The companion factories
 * build either variant and default to Accent appearance, a border and the SurfaceBaseline border
 * color.
 */
package com.garmeren.mobrix.design.bars

import com.garmeren.mobrix.design.badge.BadgeUDSBorderColor

data class NavigationTileBadgeConfig(
    val variant: NavigationTileBadgeVariant,
    val appearance: NavigationTileBadgeAppearance,
    val hasBorder: Boolean,
    val borderColor: BadgeUDSBorderColor,
) {
    companion object {
        /**
         * Wraps the number in a Digit variant. For example, digit(3) gives Digit(3) with Accent,
         * hasBorder true and SurfaceBaseline.
         */
        fun digit(
            digit: Int,
            appearance: NavigationTileBadgeAppearance = NavigationTileBadgeAppearance.Accent,
            hasBorder: Boolean = true,
            borderColor: BadgeUDSBorderColor = BadgeUDSBorderColor.SurfaceBaseline,
        ): NavigationTileBadgeConfig =
            NavigationTileBadgeConfig(NavigationTileBadgeVariant.Digit(digit), appearance, hasBorder, borderColor)

        /**
         * Uses the same defaults as digit, but puts the icon and its content description into an
         * Icon variant.
         */
        fun icon(
            icon: Int,
            contentDescription: String,
            appearance: NavigationTileBadgeAppearance = NavigationTileBadgeAppearance.Accent,
            hasBorder: Boolean = true,
            borderColor: BadgeUDSBorderColor = BadgeUDSBorderColor.SurfaceBaseline,
        ): NavigationTileBadgeConfig =
            NavigationTileBadgeConfig(NavigationTileBadgeVariant.Icon(icon, contentDescription), appearance, hasBorder, borderColor)
    }
}
