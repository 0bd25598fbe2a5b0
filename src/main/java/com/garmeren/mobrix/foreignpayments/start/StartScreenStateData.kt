/*
 * Holds the start screen's immutable state: the amount, the chosen country and currency, the
 * button state and a loading flag.
 */
package com.garmeren.mobrix.foreignpayments.start

import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.foreignPaymentsData.domains.SelectableItem
import java.math.BigDecimal

/**
 * The defaults give the initial state: loading, nothing chosen and the button Disabled.
 */
data class StartScreenStateData(
    val isLoading: Boolean = true,
    val amount: BigDecimal? = null,
    val selectedCountry: SelectableItem? = null,
    val selectedCurrencyItem: SelectableItem? = null,
    val buttonState: ButtonState = ButtonState.Disabled
)
