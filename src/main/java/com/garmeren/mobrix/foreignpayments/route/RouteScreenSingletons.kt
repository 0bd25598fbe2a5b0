/*
 * Renders RouteScreenContent with fixed inputs. It builds a RouteScreenStateData from hard-coded
 * numbers and text fetched by numeric id, supplies an empty route list and no invalid message, and
 * connects every callback to a lambda that does nothing. Since no callback writes back into the
 * data, the inputs never change after the user interacts.
 */
package com.garmeren.mobrix.foreignpayments.route

import StringLookup.StringLookup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import com.garmeren.mobrix.foreignPaymentsData.domains.Account
import com.garmeren.mobrix.foreignpayments.RouteScreenLocalizer
import java.math.BigDecimal

@Suppress("ktlint:standard:property-naming")
internal val `lambda` =
    @Composable {
        val localizer = RouteScreenLocalizer()
        // Both amounts are 100; the fee (10.0) and rate (1.2) below are also constants, so every
        // composition gets equal values.
        val amount = BigDecimal(100)
        val exchangeRateAmount = BigDecimal(100)
        // isLoading is false and exchangeCurrencySelected is true, so the state describes a
        // finished load with the exchange currency chosen.
        val data =
            RouteScreenStateData(
                debitAccount =
                    Account(
                        iban = StringLookup.lookup(2087),
                        name = StringLookup.lookup(2088),
                        balance = 1000.0,
                        currencyCode = StringLookup.lookup(2086),
                    ),
                amount = amount,
                currency = StringLookup.lookup(2089),
                exchangeRate = exchangeRateAmount,
                exchangeRateCurrency = StringLookup.lookup(2090),
                conversionFee = 10.0,
                conversionFeeCurrency = StringLookup.lookup(2091),
                conversionRate = 1.2,
                conversionRateCurrency = StringLookup.lookup(2092),
                isLoading = false,
                exchangeCurrencySelected = true,
            )
        // rememberCoroutineScope keeps one scope across recompositions and cancels it when this
        // lambda leaves composition; that scope is passed as listState.
        val listState = rememberCoroutineScope()
        val routeChoices = emptyList<Action.RouteChoice>()
        val bottomSheetType = RouteBottomSheetType.NONE
        // Each handler drops its arguments and returns Unit, so it fits the callback type without
        // changing any state.
        val onAmountChanged = { _: BigDecimal, _: Boolean -> }
        val onExchangeRateAmountChanged = { _: BigDecimal, _: Boolean -> }
        val onSelectDebitAccountClick = { _: Account -> }
        val onAlternateCurrencyToggleChanged = { _: Boolean -> }
        val onDoneClick = {}
        val onCancelClick = {}
        val onBottomSheetTypeSelected = { _: RouteBottomSheetType -> }

        // invalidMsg is null, so no validation message is passed.
        RouteScreenContent(
            localizer = localizer,
            routeChoices = routeChoices,
            data = data,
            listState = listState,
            invalidMsg = null,
            onAmountChanged = onAmountChanged,
            onExchangeRateAmountChanged = onExchangeRateAmountChanged,
            onSelectDebitAccountClick = onSelectDebitAccountClick,
            onAlternateCurrencyToggleChanged = onAlternateCurrencyToggleChanged,
            onDoneClick = onDoneClick,
            onCancelClick = onCancelClick,
            bottomSheetTypeSelected = bottomSheetType,
            onBottomSheetTypeSelected = onBottomSheetTypeSelected,
        )
    }
