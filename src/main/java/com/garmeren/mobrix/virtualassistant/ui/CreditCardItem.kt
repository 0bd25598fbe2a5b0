/*
 * Describes one selectable card for kotlinx serialization; only selected can change after
 * construction.
 */
package com.garmeren.mobrix.virtualassistant.ui

import kotlinx.serialization.Serializable

@Serializable
data class CreditCardItem(
    val cardName: String,
    val creditCardNumber: String,
    val cardImageUrl: String,
    val payload: String,
    var selected: Boolean = false
)
