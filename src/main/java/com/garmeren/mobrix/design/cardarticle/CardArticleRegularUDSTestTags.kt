/*
 * Groups the test tag strings for the parts of a regular article card, with one property for each
 * part.
 */
package com.garmeren.mobrix.design.cardarticle

import ypncmcas.t

/**
 * Each default comes from t.a with its own consecutive integer argument, so a caller can override
 * single tags through named constructor arguments or copy and keep the rest.
 */
data class CardArticleRegularUDSTestTags(
    val background: String = t.a(53962),
    val image: String = t.a(53963),
    val overline: String = t.a(53964),
    val header: String = t.a(53965),
    val captionText: String = t.a(53966),
    val bottomLeadingCaptionFirstIcon: String = t.a(53967),
    val bottomLeadingCaptionFirstText: String = t.a(53968),
    val bottomLeadingCaptionSecondIcon: String = t.a(53969),
    val bottomLeadingCaptionSecondText: String = t.a(53970),
    val bottomTrailingIconFirst: String = t.a(53971),
    val bottomTrailingIconSecond: String = t.a(53972)
)
