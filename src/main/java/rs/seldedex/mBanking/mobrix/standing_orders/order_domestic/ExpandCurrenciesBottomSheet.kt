/*
 * Opens the domestic standing order bottom sheet with currency content by choosing the sheet type
 * first and then suspending until the scaffold's sheet expands.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.order_domestic

import androidx.compose.runtime.MutableState

import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

internal suspend fun expandCurrenciesBottomSheet(
    bottomSheetScaffoldState: BottomSheetScaffoldStateUDS,
    openBottomSheetState: MutableState<StandingOrderDomesticBottomSheetType>,
) {
    // The type is set before the suspending expand call, so the content choice is already in place
    // while the sheet opens.
    openBottomSheetState.value = StandingOrderDomesticBottomSheetType.CURRENCIES
    bottomSheetScaffoldState.bottomSheetState.expand()
}
