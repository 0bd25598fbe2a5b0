package com.garmeren.mobrix.design.badge

import com.garmeren.mobrix.design.badgebox.BadgeBox

fun BadgeConfig.toBadgeBox(): BadgeBox {
    // A `when` used as the return value has no else branch, so every BadgeConfig subtype needs its
    // own branch here.
    return when (this) {
        is BadgeConfig.None -> {
            // None passes only showBadgeBorder = false and leaves size, appearance and colours at
            // BadgeBox defaults.
            BadgeBox(
                badgeVariant = BadgeVariantUDS.None,
                showBadgeBorder = false,
            )
        }

        is BadgeConfig.Icon -> {
            BadgeBox(
                badgeVariant = BadgeVariantUDS.Icon(
                    icon = this.icon,
                    contentDescription = contentDescription,
                ),
                badgeSize = this.size,
                badgeAppearance = this.badgeStyle.toBadgeAppearance(),
                hasBorder = this.hasBorder,
                borderColor = this.borderColor,
                isBottomBadge = this.isBottomBadge,
                isOverComponent = this.isOverComponent
            )
        }

        is BadgeConfig.Small -> {
            // Small and ExtraSmall use the None variant with a fixed size, so they draw a plain
            // styled badge with no icon. They differ only in BadgeSize.
            BadgeBox(
                badgeVariant = BadgeVariantUDS.None,
                badgeSize = BadgeSize.Small,
                badgeAppearance = this.style.toBadgeAppearance(),
                hasBorder = this.hasBorder,
                borderColor = this.borderColor,
                isBottomBadge = this.isBottomBadge,
                isOverComponent = this.isOverComponent
            )
        }

        is BadgeConfig.ExtraSmall -> {
            BadgeBox(
                badgeVariant = BadgeVariantUDS.None,
                badgeSize = BadgeSize.XSmall,
                badgeAppearance = this.style.toBadgeAppearance(),
                hasBorder = this.hasBorder,
                borderColor = this.borderColor,
                isBottomBadge = this.isBottomBadge,
                isOverComponent = this.isOverComponent
            )
        }
    }
}
