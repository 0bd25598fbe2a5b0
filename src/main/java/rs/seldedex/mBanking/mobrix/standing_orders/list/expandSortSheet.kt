/*
 * Chooses the sort options as the bottom sheet content, then opens the sheet.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.list

import androidx.compose.runtime.MutableState

import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

suspend fun expandSortSheet(
    bottomSheetScaffoldState: BottomSheetScaffoldStateUDS,
    openBottomSheetState: MutableState<StandingOrderListSheetType?>
) {
    // This is set before expand, so the sheet shows sort content from the start.
    openBottomSheetState.value = StandingOrderListSheetType.SORT

    bottomSheetScaffoldState.bottomSheetState.expand()
}
