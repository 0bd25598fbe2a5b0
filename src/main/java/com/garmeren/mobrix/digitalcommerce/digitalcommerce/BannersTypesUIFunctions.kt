/*
 * Turns a banner list and its BannerType into the BannersTypesUI case to render; the JVM class is
 * named BannersTypesUIKt.
 */
@file:JvmName("BannersTypesUIKt")

package com.garmeren.mobrix.digitalcommerce.digitalcommerce

import com.garmeren.mobrix.digitalCommerceData.domain.Banner
import com.garmeren.mobrix.digitalCommerceData.domain.BannerType

fun bannersTypesUI(bannerList: List<Banner>, contentType: BannerType): BannersTypesUI =
    if (bannerList.isEmpty()) BannersTypesUI.Empty
    else {
        // With no else branch, this when must cover every BannerType to compile.
        when (contentType) {
            BannerType.Small -> BannersTypesUI.Small(bannerList)
            BannerType.Large -> BannersTypesUI.Large(bannerList)
            BannerType.TextComposition -> BannersTypesUI.TextComposition(bannerList)
            BannerType.ImageWithOverlay -> BannersTypesUI.ImageWithOverlay(bannerList)
            BannerType.ImageWithTextComposition -> BannersTypesUI.ImageWithTextComposition(bannerList)
            BannerType.List -> BannersTypesUI.VerticalList(bannerList)
        }
    }
