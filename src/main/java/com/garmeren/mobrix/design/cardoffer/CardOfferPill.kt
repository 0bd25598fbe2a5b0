/*
 * Describes a pill shown on a card offer: only label is required, with defaults of Default intent,
 * Small size, Subtle style and no icon.
 */
package com.garmeren.mobrix.design.cardoffer

import com.garmeren.mobrix.design.pill.PillIntent
import com.garmeren.mobrix.design.pill.PillStyleUDS

data class CardOfferPill(
    val label: String,
    val intent: PillIntent = PillIntent.Default,
    val icon: Int? = null,
    val iconDescription: String? = null,
    val size: CardOfferPillSize = CardOfferPillSize.Small,
    val style: PillStyleUDS = PillStyleUDS.Subtle
)
