/*
 * Pairs a general badge configuration with a badge type for large icon buttons.
 */
package com.garmeren.mobrix.design.button

data class LargeIconButtonBadgeConfiguration(
    val iconButtonBadgeConfiguration: IconButtonBadgeConfiguration,
    val largeIconButtonBadgeType: LargeIconButtonBadgeType,
)
