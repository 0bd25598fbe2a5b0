/*
 * Closes the scaffold's bottom sheet by suspending on its hide call, so callers must run it in a
 * coroutine.
 */
package rs.seldedex.mBanking.mobrix.payments.domestic_payment.landing

import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

internal suspend fun hideBottomSheet(bottomSheetScaffoldState: BottomSheetScaffoldStateUDS) {
    bottomSheetScaffoldState.bottomSheetState.hide()
}
