package com.garmeren.mobrix.design.slider

/**
 * Size of the minus and plus buttons beside the slider.
 */
enum class SliderButtonSize {
    Medium,
    Large,
}
