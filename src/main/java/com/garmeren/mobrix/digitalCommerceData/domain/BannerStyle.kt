/*
 * Three banner styles; Banner falls back to Initial when none given.
 */
package com.garmeren.mobrix.digitalCommerceData.domain

enum class BannerStyle {
    Initial,
    Inverted,
    Accent
}
