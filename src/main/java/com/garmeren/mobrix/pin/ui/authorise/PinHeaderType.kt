/*
 * Selects the pin header kind: animated branded, deprecated branded, or normal.
 */
package com.garmeren.mobrix.pin.ui.authorise

import com.garmeren.mobrix.pin.ui.R

sealed class PinHeaderType {
    data class BrandedHeaderWithAnimation(val brandedHeaderLogo: BrandHeaderContent = BrandHeaderContent.AnimatedHeaderContent(R.raw.splash_middle_logo_rb_default)) : PinHeaderType()

    /**
     * The IDE can replace uses with BrandedHeaderWithAnimation built with its default logo.
     */
    @Deprecated("This is deprecated, please use BrandedHeaderWithAnimation", ReplaceWith("PinHeaderType.BrandedHeaderWithAnimation()"))
    data object BrandedHeader : PinHeaderType()

    data object NormalHeader : PinHeaderType()
}
