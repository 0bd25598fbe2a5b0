/*
 * Suspends until the scaffold's bottom sheet finishes hiding, so it must be called from a
 * coroutine.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.edit

import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

suspend fun hideBottomSheet(
    bottomSheetScaffoldState: BottomSheetScaffoldStateUDS
) {
    bottomSheetScaffoldState.bottomSheetState.hide()
}
