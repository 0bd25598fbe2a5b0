/*
 * Hides the scaffold's bottom sheet, suspending until its hide animation has finished.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.order_intrabank

import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

internal suspend fun hideSheetCoroutine3(bottomSheetScaffoldState: BottomSheetScaffoldStateUDS) {
    bottomSheetScaffoldState.bottomSheetState.hide()
}
