package com.garmeren.mobrix.design.button

/**
 * Variation in shape.
 */
enum class IconButtonShape {
    /**
     * Circle ignores the size's roundedCornerSize; only RoundedCorners uses it.
     */
    Circle,
    RoundedCorners,
}
