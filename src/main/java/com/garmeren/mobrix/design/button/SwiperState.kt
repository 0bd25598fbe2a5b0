package com.garmeren.mobrix.design.button

/**
 * The state of the swiper.
 *
 * [Default] is the state before the handle has been swiped, [Swiped] the state after it.
 */
enum class SwiperState {
    /**
     * SwiperStateUDS reports Default as fraction 0f and Swiped as 1f.
     */
    Default,
    Swiped
}
