/*
 * Holds the carousel and pagination test tags, which default to strings looked up by number.
 */
package com.garmeren.mobrix.design.cardarticle

import StringLookup.StringLookup

data class CardArticleRegularCarouselUDSTestTag(
	val carousel: String = StringLookup.lookup(94523),
	val pagination: String = StringLookup.lookup(94524)
)
