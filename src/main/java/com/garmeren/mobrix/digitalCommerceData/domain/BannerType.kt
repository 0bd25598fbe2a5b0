/*
 * Six banner layouts; Banner.type has no default, so callers must choose.
 */
package com.garmeren.mobrix.digitalCommerceData.domain

enum class BannerType{
    Small,
    Large,
    List,
    TextComposition,
    ImageWithOverlay,
    ImageWithTextComposition,
}
