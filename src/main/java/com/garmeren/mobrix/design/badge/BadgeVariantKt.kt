@file:JvmName("BadgeVariantKt")

package com.garmeren.mobrix.design.badge

/**
 * Maps BadgeVariant to BadgeSize.
 */
public fun BadgeVariant.toBadgeSize(): BadgeSize = when (this) {
    is BadgeVariant.ExtraSmall -> BadgeSize.XSmall
    is BadgeVariant.Small -> BadgeSize.Small
    is BadgeVariant.Medium -> BadgeSize.Medium
    is BadgeVariant.Large -> BadgeSize.Large
    is BadgeVariant.ExtraLarge -> BadgeSize.XLarge
}
