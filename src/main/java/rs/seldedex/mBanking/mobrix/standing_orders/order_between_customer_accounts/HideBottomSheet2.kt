/*
 * Suspends the caller until the scaffold's bottom sheet is hidden; being private, it is visible
 * only in this file.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.order_between_customer_accounts

import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

private suspend fun hideBottomSheet(bottomSheetScaffoldState: BottomSheetScaffoldStateUDS) {
    bottomSheetScaffoldState.bottomSheetState.hide()
}
