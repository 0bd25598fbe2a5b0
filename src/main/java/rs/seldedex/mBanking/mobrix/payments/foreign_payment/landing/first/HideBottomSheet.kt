/*
 * Hides the scaffold state's bottom sheet through its hide call; callable only from a coroutine or
 * suspend function.
 */
package rs.seldedex.mBanking.mobrix.payments.foreign_payment.landing.first

import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

suspend fun hideBottomSheet(
    bottomSheetScaffoldState: BottomSheetScaffoldStateUDS,
) {
    bottomSheetScaffoldState.bottomSheetState.hide()
}
