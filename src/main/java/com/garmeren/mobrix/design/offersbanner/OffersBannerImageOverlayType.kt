/*
 * Names the two overlay tones, Light and Dark, for banner images.
 */
package com.garmeren.mobrix.design.offersbanner

enum class OffersBannerImageOverlayType {
    Light, Dark
}
