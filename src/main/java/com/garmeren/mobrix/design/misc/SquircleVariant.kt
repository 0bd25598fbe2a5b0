/*
 * Maps each deprecated squircle variant to a fixed SquircleSize and an optional badge. Each
 * subclass limits which BadgeVariant subtype it accepts, and both values are exposed through the
 * sealed base.
 */
package com.garmeren.mobrix.design.misc

import com.garmeren.mobrix.design.badge.BadgeVariant

/**
 * Subclasses pass a null badge upward when their badgeVariant is left at its default.
 */
@Deprecated(message = "This class is deprecated and will be removed in future versions, use SquircleSize instead", level = DeprecationLevel.WARNING)
sealed class SquircleVariant(
    val size: SquircleSize,
    val badge: BadgeVariant?
) {
    @Deprecated("Use SquircleSize.ExtraLarge instead", level = DeprecationLevel.WARNING)
    data class SquircleExtraLarge(
        val badgeVariant: BadgeVariant.ExtraLarge? = null
    ) : SquircleVariant(SquircleSize.ExtraLarge, badgeVariant)

    /**
     * The Large size is paired with the Small badge type, not a large one.
     */
    @Deprecated("Use SquircleSize.Large instead", level = DeprecationLevel.WARNING)
    data class SquircleLarge(
        val badgeVariant: BadgeVariant.Small? = null
    ) : SquircleVariant(SquircleSize.Large, badgeVariant)

    /**
     * LargePlus shares the ExtraLarge badge type with SquircleExtraLarge.
     */
    @Deprecated("Use SquircleSize.LargePlus instead", level = DeprecationLevel.WARNING)
    data class SquircleLargePlus(
        val badgeVariant: BadgeVariant.ExtraLarge? = null
    ) : SquircleVariant(SquircleSize.LargePlus, badgeVariant)

    /**
     * Only ExtraSmall badges compile here.
     */
    @Deprecated("Use SquircleSize.Small instead", level = DeprecationLevel.WARNING)
    data class SquircleSmall(
        val badgeVariant: BadgeVariant.ExtraSmall? = null
    ) : SquircleVariant(SquircleSize.Small, badgeVariant)
}
