/*
 * Expands the scaffold's bottom sheet; it suspends, so call it from a coroutine.
 */
package rs.seldedex.mBanking.mobrix.payments.internal_payment.landing

import androidx.compose.material3.ExperimentalMaterial3Api
import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

/**
 * Private to this file, so same-named functions elsewhere in the package do not clash.
 */
@OptIn(ExperimentalMaterial3Api::class)
private suspend fun expandBottomSheet(bottomSheetScaffoldState: BottomSheetScaffoldStateUDS) {
    bottomSheetScaffoldState.bottomSheetState.expand()
}
