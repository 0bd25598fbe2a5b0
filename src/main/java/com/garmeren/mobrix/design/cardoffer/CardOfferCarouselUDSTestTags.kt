package com.garmeren.mobrix.design.cardoffer

import com.garmeren.mobrix.design.pager.PageIndicatorUDSTestTag

import StringLookup.StringLookup

/**
 * Base Class that holds UDS component tags / IDs for [CardOfferCarousel].
 */
data class CardOfferCarouselUDSTestTags(
    val carousel: String = StringLookup.lookup(552),
    val pageIndicatorTestTags: PageIndicatorUDSTestTag = PageIndicatorUDSTestTag(),
    val cardOfferTestTags: CardOfferTestTags = CardOfferTestTags()
)
