/*
 * Holds a Compose preview lambda that renders the currency selection screen with three fixed
 * sample currencies and click handling that does nothing.
 */
package com.garmeren.mobrix.foreignpayments.currencySelection

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.foreignPaymentsData.domains.CurrencyItem
import com.garmeren.mobrix.foreignpayments.CurrencySelectionScreenLocalizer

import strings.StringTable

/**
 * The selected currency is built from the same two table strings as the first list item.
 */
internal val currencySelectionScreenPreview: @Composable () -> Unit = {
  CurrencySelectionScreen(
      items = listOf(
          CurrencyItem(StringTable.get(7385), StringTable.get(7386)),
          CurrencyItem(StringTable.get(7387), StringTable.get(7388)),
          CurrencyItem(StringTable.get(7389), StringTable.get(7390))
      ),
      selectedCurrency = CurrencyItem(StringTable.get(7385), StringTable.get(7386)),
      localizer = CurrencySelectionScreenLocalizer(),
      itemClickListener = {},
  )
}
