package com.garmeren.mobrix.design.button

/**
 * Position of the badge on the icon button.
 */
enum class IconButtonBadgePosition {
    /**
     * Top and bottom are the only badge positions available.
     */
    TopBadge,
    BottomBadge,
}
