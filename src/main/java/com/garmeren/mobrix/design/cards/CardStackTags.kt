/*
 * Groups three string tags for a card stack container, its card container and cards.
 */
package com.garmeren.mobrix.design.cards

import ypncmcas.t

data class CardStackTags(
    val cardStackContainer: String = t.a(29092),
    val cardStackCardContainer: String = t.a(29093),
    val cardStackCard: String = t.a(29094),
)
