package com.garmeren.mobrix.design.button

/**
 * The status of the swiper: [Disabled], [Default] or [Loading].
 */
enum class SwiperStatus {
    Disabled,
    Default,
    /**
     * SwiperContent never selects Loading.
     */
    Loading,
}
