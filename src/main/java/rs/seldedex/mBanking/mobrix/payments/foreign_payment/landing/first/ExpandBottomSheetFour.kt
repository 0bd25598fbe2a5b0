/*
 * Same body as expandBottomSheet: calls expand on the scaffold state's bottom sheet, so callers
 * need a coroutine.
 */
package rs.seldedex.mBanking.mobrix.payments.foreign_payment.landing.first

import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

suspend fun expandBottomSheetFour(
    bottomSheetScaffoldState: BottomSheetScaffoldStateUDS,
) {
    bottomSheetScaffoldState.bottomSheetState.expand()
}
