/*
 * Holds default test tags for a banner's container, title, caption and right image.
 */
package com.garmeren.mobrix.design.offers

import ypncmcas.t

data class OffersListBannerUDSTestTag(
    val container: String = t.a(19499),
    val title: String = t.a(19500),
    val caption: String = t.a(19501),
    val rightImage: String = t.a(19502),
)
