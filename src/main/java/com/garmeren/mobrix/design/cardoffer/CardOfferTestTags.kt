/*
 * Groups the test tag strings for each part of a card offer, along with the nested tags of its
 * small action button.
 */
package com.garmeren.mobrix.design.cardoffer

import com.garmeren.mobrix.design.button.ButtonSmallUDSTestTag

import ypncmcas.t

data class CardOfferTestTags(
    val cardOfferContainer: String = t.a(65083),
    val topLeftPill: String = t.a(65084),
    val image: String = t.a(65085),
    val avatar: String = t.a(65086),
    val text: String = t.a(65087),
    val caption: String = t.a(65088),
    val rightSlot: String = t.a(65089),
    val actionTestTags: ButtonSmallUDSTestTag = ButtonSmallUDSTestTag()
)
