/*
 * Converts each deprecated BadgeContent case into its matching BadgeVariantUDS. With no else
 * branch, adding a subtype breaks compilation here until it is mapped.
 */
@file:JvmName("BadgeContentKt")

package com.garmeren.mobrix.design.badge

public fun BadgeContent.toBadgeVariantUDS(): BadgeVariantUDS {
    return when (this) {
        is BadgeContent.Large.Digit -> BadgeVariantUDS.Digit(digit)
        is BadgeContent.Large.Icon -> BadgeVariantUDS.Icon(
            icon,
            contentDescription
        )
        BadgeContent.NoContent -> BadgeVariantUDS.None
    }
}
