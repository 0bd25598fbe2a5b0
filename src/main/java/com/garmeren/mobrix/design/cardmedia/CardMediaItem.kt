/*
 * Holds an optional image with its accessibility description and two optional pills for a card.
 */
package com.garmeren.mobrix.design.cardmedia

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.painter.Painter

@Stable
data class CardMediaItem(
	val imageContentDescription: String?,
	val image: Painter? = null,
	val pillLeft: CardPill? = null,
	val pillRight: CardPill? = null
)
