/*
 * Maps each background style constant to a domain BannerStyle; for example, BG_ACCENT maps to
 * BannerStyle.Accent.
 */
package com.garmeren.mobrix.digitalCommerceDataImplementation

import com.garmeren.mobrix.digitalCommerceData.domain.BannerStyle

internal enum class BannerStyleType(val bannerStyle: BannerStyle) {
    BG_DEFAULT(bannerStyle = BannerStyle.Initial),
    BG_ACCENT(bannerStyle = BannerStyle.Accent),
    BG_INVERTED(bannerStyle = BannerStyle.Inverted)
}
