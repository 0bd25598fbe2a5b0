/*
 * Immutable display state for one card; only number and expirationDate are required, the rest
 * default.
 */
package com.garmeren.mobrix.design.cards

import androidx.compose.runtime.Immutable

@Immutable
public data class CardUiState(
    val number: String,
    val expirationDate: String,
    val ownerName: String? = null,
    val uiType: CardUiPaddings = CardUiPaddings(),
    val isLoading: Boolean = false,
)
