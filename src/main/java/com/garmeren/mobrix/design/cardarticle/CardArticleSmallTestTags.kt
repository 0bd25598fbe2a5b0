package com.garmeren.mobrix.design.cardarticle

import ypncmcas.t

/**
 * A collection of test tag constants used for identifying UI elements in the [CardArticleSmall] composable during UI tests.
 * These tags help locate and interact with components such as images, texts, icons, pills and loading states.
 *
 * @property backgroundIdentifier Test tag for the card's background.
 * @property loadingBackgroundIdentifier Test tag for the loading state background.
 * @property pictureIdentifier Test tag for the card's image.
 * @property headerIdentifier Test tag for the card's header text.
 * @property headerLoadingIdentifier Test tag for the header's loading placeholder.
 * @property firstPillIdentifier Test tag for the first pill UI element.
 * @property secondPillIdentifier Test tag for the second pill UI element.
 * @property bottomLeadingFirstIconIdentifier Test tag for the first icon in the bottom leading section.
 * @property bottomLeadingFirstTextIdentifier Test tag for the text associated with the first icon in the bottom leading section.
 * @property bottomLeadingSecondIconIdentifier Test tag for the second icon in the bottom leading section.
 * @property bottomLeadingSecondTextIdentifier Test tag for the text associated with the second icon in the bottom leading section.
 * @property bottomTrailingFirstIconIdentifier Test tag for the first icon in the bottom trailing section.
 * @property bottomTrailingSecondIconIdentifier Test tag for the second icon in the bottom trailing section.
 */
data class CardArticleSmallTestTags(
    val backgroundIdentifier: String = t.a(40834),
    val loadingBackgroundIdentifier: String = t.a(40835),
    val pictureIdentifier: String = t.a(40836),
    val headerIdentifier: String = t.a(40837),
    val headerLoadingIdentifier: String = t.a(40838),
    val firstPillIdentifier: String = t.a(40839),
    val secondPillIdentifier: String = t.a(40840),
    val bottomLeadingFirstIconIdentifier: String = t.a(40841),
    val bottomLeadingFirstTextIdentifier: String = t.a(40842),
    val bottomLeadingSecondIconIdentifier: String = t.a(40843),
    val bottomLeadingSecondTextIdentifier: String = t.a(40844),
    val bottomTrailingFirstIconIdentifier: String = t.a(40845),
    val bottomTrailingSecondIconIdentifier: String = t.a(40846)
)
