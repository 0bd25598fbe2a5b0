/*
 * Groups callbacks: two return recent country and currency lists on each call, two record a chosen
 * item.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

data class RecentSelectionsManager(
    val recentCountries: () -> List<SelectableItem>,
    val recentCurrencies: () -> List<SelectableItem>,
    val onCountrySelected: (SelectableItem) -> Unit,
    val onCurrencySelected: (SelectableItem) -> Unit,
)
