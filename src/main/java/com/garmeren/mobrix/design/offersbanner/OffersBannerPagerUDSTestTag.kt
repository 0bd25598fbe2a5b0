/*
 * Holds the pagination test tag string; callers may override the default.
 */
package com.garmeren.mobrix.design.offersbanner

import ypncmcas.t

data class OffersBannerPagerUDSTestTag(
    val pagination: String = t.a(70348)
)
