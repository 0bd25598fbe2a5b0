/*
 * Opens the bottom sheet on its period content. It first records which sheet type to show, then
 * suspends while the sheet expands.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.edit

import androidx.compose.runtime.MutableState

import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

import rs.seldedex.mBanking.mobrix.standing_orders.order_between_customer_accounts.StandingOrderBetweenAccountsBottomSheetType

suspend fun expandBottomSheetToPeriod(bottomSheetScaffoldState: BottomSheetScaffoldStateUDS, openBottomSheetState: MutableState<StandingOrderBetweenAccountsBottomSheetType?>) {
    // Set first, so the sheet already holds the period type when expansion starts.
    openBottomSheetState.value = StandingOrderBetweenAccountsBottomSheetType.PERIOD
    bottomSheetScaffoldState.bottomSheetState.expand()
}
