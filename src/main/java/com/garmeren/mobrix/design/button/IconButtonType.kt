/*
 * Combines an icon button's size and optional badge into one sealed choice. Each variant passes a
 * fixed IconButtonSize to the base class. badgeConfiguration exposes the badge that applies, or
 * null.
 */
package com.garmeren.mobrix.design.button

sealed class IconButtonType(internal val iconButtonSize: IconButtonSize, open val badgeConfiguration: IconButtonBadgeConfiguration?) {
    /**
     * Takes the large-specific badge wrapper and passes its inner configuration up. A null wrapper
     * yields a null badge.
     */
    data class Large(
        val largeIconButtonBadgeConfiguration: LargeIconButtonBadgeConfiguration? = null,
    ) : IconButtonType(
        iconButtonSize = IconButtonSize.Large,
        badgeConfiguration = largeIconButtonBadgeConfiguration?.iconButtonBadgeConfiguration
    )

    data class Medium(
        override val badgeConfiguration: IconButtonBadgeConfiguration? = null,
    ) : IconButtonType(
        iconButtonSize = IconButtonSize.Medium,
        badgeConfiguration = badgeConfiguration
    )

    data class Small(
        override val badgeConfiguration: IconButtonBadgeConfiguration? = null,
    ) : IconButtonType(
        iconButtonSize = IconButtonSize.Small,
        badgeConfiguration = badgeConfiguration
    )

    /**
     * A badge cannot be set at this size, since badgeConfiguration is always null.
     */
    data object XLarge : IconButtonType(
        iconButtonSize = IconButtonSize.ExtraLarge,
        badgeConfiguration = null
    )
}
