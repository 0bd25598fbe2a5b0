/*
 * Switches the shared bottom-sheet state to the currency sheet, then suspends while the scaffold's
 * sheet expands.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.order_between_customer_accounts

import androidx.compose.runtime.MutableState

import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

private suspend fun expandCurrencyBottomSheet(
    bottomSheetScaffoldState: BottomSheetScaffoldStateUDS,
    openBottomSheetState: MutableState<StandingOrderBetweenAccountsBottomSheetType>
) {
    // The type is set before expanding, so the sheet opens already showing currency content.
    openBottomSheetState.value = StandingOrderBetweenAccountsBottomSheetType.CURRENCY
    bottomSheetScaffoldState.bottomSheetState.expand()
}
