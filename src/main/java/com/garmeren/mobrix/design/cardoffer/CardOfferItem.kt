/*
 * Holds one card offer's content: avatar and text are required, while image, left pill, caption,
 * action and right-slot description default to null.
 */
package com.garmeren.mobrix.design.cardoffer

import androidx.compose.ui.graphics.painter.Painter

data class CardOfferItem(
    val avatar: CardOfferAvatar,
    val text: String,
    val image: Painter? = null,
    val imageContentDescription: String? = null,
    val pillLeft: CardOfferPill? = null,
    val caption: String? = null,
    val action: CardOfferAction? = null,
    val rightSlotContentDescription: String? = null,
)
