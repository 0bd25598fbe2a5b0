/*
 * Describes which banner layout to render: nothing, one of five carousel styles, or a vertical
 * list. Each carousel case extends CarouselBannersTypesUI, which pairs its banners with a fixed
 * OffersBannerVariant, so a renderer can handle all five by reading variant rather than matching
 * each class.
 */
package com.garmeren.mobrix.digitalcommerce.digitalcommerce

import com.garmeren.mobrix.design.offersbanner.OffersBannerVariant
import com.garmeren.mobrix.digitalCommerceData.domain.Banner

sealed class BannersTypesUI {
    data object Empty: BannersTypesUI()
    sealed class CarouselBannersTypesUI(
        open val banners: List<Banner>,
        val variant: OffersBannerVariant
    ): BannersTypesUI()
    data class Large(override val banners: List<Banner>): CarouselBannersTypesUI(banners, OffersBannerVariant.Large)
    data class Small(override val banners: List<Banner>): CarouselBannersTypesUI(banners, OffersBannerVariant.Small)
    data class TextComposition(override val banners: List<Banner>): CarouselBannersTypesUI(banners, OffersBannerVariant.TextComposition)
    data class ImageWithOverlay(override val banners: List<Banner>): CarouselBannersTypesUI(banners, OffersBannerVariant.ImageWithOverlay)
    data class ImageWithTextComposition(override val banners: List<Banner>): CarouselBannersTypesUI(banners, OffersBannerVariant.ImageWithTextComposition)
    /**
     * Sits outside CarouselBannersTypesUI, so it has no variant and needs its own branch.
     */
    data class VerticalList(val banners: List<Banner>): BannersTypesUI()
}
