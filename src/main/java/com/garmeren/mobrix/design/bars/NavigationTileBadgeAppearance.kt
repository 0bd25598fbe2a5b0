/*
 * Lists the five appearances a navigation tile badge can take.
 */
package com.garmeren.mobrix.design.bars

enum class NavigationTileBadgeAppearance {
    Danger,
    Success,
    Accent,
    Inactive,
    Info,
}
