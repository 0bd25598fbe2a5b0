/*
 * Marks the currencies sheet as open, then suspends until the scaffold's bottom sheet expands.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.order_intrabank

import androidx.compose.runtime.MutableState

import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

internal suspend fun expandCurrenciesSheetCoroutine(
    bottomSheetScaffoldState: BottomSheetScaffoldStateUDS,
    openBottomSheetStateDelegate: MutableState<StandingOrderIntrabankBottomSheetType>,
) {
    // Set before expanding so the sheet opens with the currency content.
    openBottomSheetStateDelegate.value = StandingOrderIntrabankBottomSheetType.CURRENCIES
    bottomSheetScaffoldState.bottomSheetState.expand()
}
