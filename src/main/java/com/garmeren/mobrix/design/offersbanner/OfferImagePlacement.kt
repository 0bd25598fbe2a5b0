package com.garmeren.mobrix.design.offersbanner

/**
 * Side of the offers banner on which its image is placed.
 */
enum class OfferImagePlacement {
    Left,
    Right,
}
