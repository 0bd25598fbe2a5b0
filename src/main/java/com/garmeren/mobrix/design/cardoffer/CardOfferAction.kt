package com.garmeren.mobrix.design.cardoffer

/**
 * Represents a call to action for [CardOffer].
 *
 * @param text text of the call to action.
 * @param onClick closure executed when call-to-action was pressed.
 * @param leadingImage nullable image displayed in the leading position.
 * @param leadingImageContentDescription nullable accessibility description of [leadingImage].
 * @param trailingImage nullable image displayed in the trailing position.
 * @param trailingImageContentDescription nullable accessibility description of [trailingImage].
 */
data class CardOfferAction(
    val text: String,
    val onClick: () -> Unit,
    val leadingImage: Int? = null,
    val leadingImageContentDescription: String? = null,
    val trailingImage: Int? = null,
    val trailingImageContentDescription: String? = null,
)
