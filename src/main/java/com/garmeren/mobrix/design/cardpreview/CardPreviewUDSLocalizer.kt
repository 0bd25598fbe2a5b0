/*
 * Holds the four labels the card preview shows, each defaulting to a string resource.
 */
package com.garmeren.mobrix.design.cardpreview

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.util.Localizer

/**
 * As a data class, single labels can be replaced by named arguments or copy.
 */
data class CardPreviewUDSLocalizer(
    val cardNumber: Localizer = Localizer.Res(R.string.card_preview_card_number),
    val expiryDate: Localizer = Localizer.Res(R.string.card_preview_expiry_date),
    val cvv: Localizer = Localizer.Res(R.string.card_preview_cvv),
    val addNewCard: Localizer = Localizer.Res(R.string.card_preview_add_new_card)
)
