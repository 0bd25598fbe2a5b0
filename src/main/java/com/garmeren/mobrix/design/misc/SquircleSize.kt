package com.garmeren.mobrix.design.misc

/**
 * Sizes of a squircle. The dimensions, paddings, radii and text styles of each size come from the
 * [SquircleAppearanceUDS] in use.
 */
enum class SquircleSize {
    Small,
    Large,
    LargePlus,
    ExtraLarge,
}
