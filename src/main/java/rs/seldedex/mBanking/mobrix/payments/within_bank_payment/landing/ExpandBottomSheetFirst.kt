/*
 * Suspends in the sheet's expand call, so it must run inside a coroutine.
 */
package rs.seldedex.mBanking.mobrix.payments.within_bank_payment.landing

import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

suspend fun expandBottomSheetFirst(bottomSheetScaffoldState: BottomSheetScaffoldStateUDS) {
    bottomSheetScaffoldState.bottomSheetState.expand()
}
