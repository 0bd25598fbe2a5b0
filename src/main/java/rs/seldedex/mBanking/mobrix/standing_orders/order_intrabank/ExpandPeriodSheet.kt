/*
 * Opens the scaffold's bottom sheet for the period choice; it suspends, so callers need a
 * coroutine scope.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.order_intrabank

import androidx.compose.runtime.MutableState

import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

internal suspend fun expandPeriodSheet(
    bottomSheetScaffoldState: BottomSheetScaffoldStateUDS,
    openBottomSheetState: MutableState<StandingOrderIntrabankBottomSheetType>
) {
    // Set before expand() so that the sheet already has this type when it opens.
    openBottomSheetState.value = StandingOrderIntrabankBottomSheetType.PERIOD
    bottomSheetScaffoldState.bottomSheetState.expand()
}
