package com.garmeren.mobrix.design.offersbanner

/**
 * Which bottom corner of the offers banner's image is cut; None keeps all corners rounded.
 */
enum class OfferImageCutCorner {
    None,
    BottomLeft,
    BottomRight,
}
