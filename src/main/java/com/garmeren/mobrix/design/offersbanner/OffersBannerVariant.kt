/*
 * Lists the layout variants an offers banner can be rendered in.
 */
package com.garmeren.mobrix.design.offersbanner

public enum class OffersBannerVariant {
    Small,
    Large,
    TextComposition,
    ImageWithOverlay,
    ImageWithTextComposition
}
