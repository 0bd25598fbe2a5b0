/*
 * Models a brand header as a static image or a raw animation resource.
 */
package com.garmeren.mobrix.pin.ui.authorise

import com.garmeren.mobrix.pin.ui.R

sealed class BrandHeaderContent {
    data class ImageHeaderContent(val image: Int, val contentDescription: String?) : BrandHeaderContent()

    /**
     * With no arguments, plays the default logo animated.
     */
    data class AnimatedHeaderContent(
        val animationRiveRaw: Int = R.raw.splash_middle_logo_rb_default,
        val isAnimated: Boolean = true,
    ) : BrandHeaderContent()
}
