/*
 * Holds a card item's text; hasRightSlot defaults to true, while the right-slot description, left
 * slot and caption default to null.
 */
package com.garmeren.mobrix.design.cardmedia

data class CardContentItem(
    val text: String,
    val hasRightSlot: Boolean = true,
    val rightSlotContentDescription: String? = null,
    val leftSlot: CardLeftSlot? = null,
    val caption: String? = null,
)
