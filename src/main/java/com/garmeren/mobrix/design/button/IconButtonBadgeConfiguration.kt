package com.garmeren.mobrix.design.button

import com.garmeren.mobrix.design.badge.BadgeAppearance
import com.garmeren.mobrix.design.badge.BadgeStyle
import com.garmeren.mobrix.design.badge.BadgeUDSBorderColor
import com.garmeren.mobrix.design.badge.toBadgeAppearance

/**
 * Configuration of the badge shown on an icon button.
 *
 * @property iconButtonBadgePosition enum instance that sets position of the badge on the button,
 * supported values are [IconButtonBadgePosition.TopBadge] and [IconButtonBadgePosition.BottomBadge]
 * @property iconButtonBadgeAppearance enum instance that sets appearance of the badge icon
 * @property iconButtonBadgeBackground UDS border color value which sets background rim of the
 * badge, default value is [BadgeUDSBorderColor.SurfaceBackground]
 */
data class IconButtonBadgeConfiguration(
    val iconButtonBadgePosition: IconButtonBadgePosition,
    val iconButtonBadgeAppearance: BadgeAppearance,
    val iconButtonBadgeBackground: BadgeUDSBorderColor = BadgeUDSBorderColor.SurfaceBackground,
) {
    /**
     * HIDDEN keeps this constructor in compiled code so existing binaries still link, but source
     * code can no longer call it.
     */
    @Deprecated(
        level = DeprecationLevel.HIDDEN,
        message = "Use the constructor with iconButtonBadgeAppearance instead",
    )
    /**
     * The legacy BadgeStyle is converted with toBadgeAppearance, so every instance stores only an
     * appearance.
     */
    constructor(
        iconButtonBadgePosition: IconButtonBadgePosition,
        iconButtonBadgeStyle: BadgeStyle,
        iconButtonBadgeBackground: BadgeUDSBorderColor = BadgeUDSBorderColor.SurfaceBackground,
    ) : this(
        iconButtonBadgePosition = iconButtonBadgePosition,
        iconButtonBadgeAppearance = iconButtonBadgeStyle.toBadgeAppearance(),
        iconButtonBadgeBackground = iconButtonBadgeBackground,
    )

    @Deprecated(
        level = DeprecationLevel.HIDDEN,
        message = "Use copy with iconButtonBadgeAppearance parameter instead",
    )
    /**
     * Keeps the old style-based copy signature. Unlike the generated copy, position is required,
     * and an omitted background resets to SurfaceBackground instead of keeping this instance's
     * value.
     */
    fun copy(
        iconButtonBadgePosition: IconButtonBadgePosition,
        iconButtonBadgeStyle: BadgeStyle,
        iconButtonBadgeBackground: BadgeUDSBorderColor = BadgeUDSBorderColor.SurfaceBackground,
    ): IconButtonBadgeConfiguration =
        IconButtonBadgeConfiguration(
            iconButtonBadgePosition = iconButtonBadgePosition,
            iconButtonBadgeAppearance = iconButtonBadgeStyle.toBadgeAppearance(),
            iconButtonBadgeBackground = iconButtonBadgeBackground,
        )
}
