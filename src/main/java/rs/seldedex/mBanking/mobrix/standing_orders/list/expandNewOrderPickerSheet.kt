/*
 * Chooses the new-order picker as the bottom sheet content, then opens the sheet.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.list

import androidx.compose.runtime.MutableState

import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

suspend fun expandNewOrderPickerSheet(
    bottomSheetScaffoldState: BottomSheetScaffoldStateUDS,
    openBottomSheetState: MutableState<StandingOrderListSheetType?>
) {
    // The type is set before expanding, so the sheet content is already chosen when it opens.
    openBottomSheetState.value = StandingOrderListSheetType.NEW_ORDER_PICKER

    bottomSheetScaffoldState.bottomSheetState.expand()
}
