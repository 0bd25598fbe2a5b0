/*
 * Same body as hideBottomSheetFirst; it suspends while the scaffold's sheet hides.
 */
package rs.seldedex.mBanking.mobrix.payments.within_bank_payment.landing

import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

suspend fun hideBottomSheetSecond(bottomSheetScaffoldState: BottomSheetScaffoldStateUDS) {
    bottomSheetScaffoldState.bottomSheetState.hide()
}
