/*
 * Hides the scaffold's bottom sheet without changing which sheet type is chosen.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.list

import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

suspend fun hideBottomSheetFirst(
    bottomSheetScaffoldState: BottomSheetScaffoldStateUDS
) {
    bottomSheetScaffoldState.bottomSheetState.hide()
}
