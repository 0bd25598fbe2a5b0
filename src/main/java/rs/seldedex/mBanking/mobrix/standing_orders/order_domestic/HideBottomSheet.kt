/*
 * Suspends while the scaffold's bottom sheet hides; it leaves the stored sheet type unchanged.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.order_domestic

import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

internal suspend fun hideBottomSheet(bottomSheetScaffoldState: BottomSheetScaffoldStateUDS) {
    bottomSheetScaffoldState.bottomSheetState.hide()
}
