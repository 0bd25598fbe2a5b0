/*
 * Carries a badge box's settings, defaulting to a shown, bordered, medium accent badge, and its
 * composable forwards every field unchanged to BadgeBoxUDS around caller content. Only variant has
 * no default.
 */
package com.garmeren.mobrix.design.badgebox

import androidx.compose.runtime.Composable

import com.garmeren.mobrix.design.badge.BadgeAppearance
import com.garmeren.mobrix.design.badge.BadgeSize
import com.garmeren.mobrix.design.badge.BadgeUDSBorderColor
import com.garmeren.mobrix.design.badge.BadgeVariantUDS

// This is a simple data class that provides the properties for a badge box.
data class BadgeBox(
    val variant: BadgeVariantUDS,
    val appearance: BadgeAppearance = BadgeAppearance.Accent,
    val size: BadgeSize = BadgeSize.Medium,
    val hasBorder: Boolean = true,
    val borderColor: BadgeUDSBorderColor = BadgeUDSBorderColor.SurfaceBaseline,
    val isBottomBadge: Boolean = false,
    val isOverComponent: Boolean = false,
    val showBadge: Boolean = true
) {
    /**
     * Internal, so only code in this module can render a badge box from this data.
     */
    @Composable
    internal fun Composable(content: @Composable () -> Unit) {
        // Arguments are named, so their order differing from the constructor's does not mismatch
        // them.
        BadgeBoxUDS(
            variant = variant,
            appearance = appearance,
            size = size,
            isBottomBadge = isBottomBadge,
            hasBorder = hasBorder,
            borderColor = borderColor,
            isOverComponent = isOverComponent,
            showBadge = showBadge,
        ) {
            // Caller content fills BadgeBoxUDS's slot.
            content()
        }
    }
}
