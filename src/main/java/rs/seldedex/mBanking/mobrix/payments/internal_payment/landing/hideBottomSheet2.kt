/*
 * Hides the scaffold's bottom sheet; as a suspend function it needs a coroutine to run.
 */
package rs.seldedex.mBanking.mobrix.payments.internal_payment.landing

import androidx.compose.material3.ExperimentalMaterial3Api
import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

/**
 * File-private, so other same-named functions in this package do not conflict with it.
 */
@OptIn(ExperimentalMaterial3Api::class)
private suspend fun hideBottomSheet(bottomSheetScaffoldState: BottomSheetScaffoldStateUDS) {
    bottomSheetScaffoldState.bottomSheetState.hide()
}
