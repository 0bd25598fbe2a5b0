/*
 * Pairs a header style with the forget-pin flag, which both variants expose through the base
 * type's property.
 */
package com.garmeren.mobrix.pin.ui.authorise

sealed class PinAuthorisationDecoration(open val forgetPin: Boolean) {

    data class NormalHeader(override val forgetPin: Boolean): PinAuthorisationDecoration(forgetPin)
    data class BrandedHeader(
        val animated: Boolean,
        override val forgetPin: Boolean,
        val brandedHeaderContent: BrandHeaderContent,
    ): PinAuthorisationDecoration(forgetPin)
}
