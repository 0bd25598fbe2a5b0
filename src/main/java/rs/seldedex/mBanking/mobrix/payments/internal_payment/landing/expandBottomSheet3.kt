/*
 * Expands the scaffold's bottom sheet; being a suspend function, it must run inside a coroutine.
 */
package rs.seldedex.mBanking.mobrix.payments.internal_payment.landing

import androidx.compose.material3.ExperimentalMaterial3Api
import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

/**
 * Visible only in this file, so its same-named package siblings do not clash.
 */
@OptIn(ExperimentalMaterial3Api::class)
private suspend fun expandBottomSheet(bottomSheetScaffoldState: BottomSheetScaffoldStateUDS) {
    bottomSheetScaffoldState.bottomSheetState.expand()
}
