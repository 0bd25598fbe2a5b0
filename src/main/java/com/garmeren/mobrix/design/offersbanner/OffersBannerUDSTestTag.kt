/*
 * Test tag strings for each offers banner element; any default can be overridden per instance, and
 * instances compare by value.
 */
package com.garmeren.mobrix.design.offersbanner

import ypncmcas.t

data class OffersBannerUDSTestTag(
    val background: String = t.a(17060),
    val title: String = t.a(17061),
    val caption: String = t.a(17062),
    val actionButton: String = t.a(17063),
    val image: String = t.a(17064),
    val dismissIcon: String = t.a(17065),
    val ribbon: String = t.a(17066),
)
