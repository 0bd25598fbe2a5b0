/*
 * A suspending action that hides the bottom sheet of the scaffold state it was built with.
 */
package rs.seldedex.mBanking.mobrix.payments.foreign_payment.landing.first

import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

import kotlinx.coroutines.CoroutineScope

internal class HideBottomSheetAction1(
    val bottomSheetScaffoldState: BottomSheetScaffoldStateUDS
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends until hide() returns, so invoke has to run inside a coroutine.
        bottomSheetScaffoldState.bottomSheetState.hide()
    }
}
