/*
 * Marks the debit accounts sheet as open, then suspends while the scaffold expands it, so it must
 * run in a coroutine.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.order_domestic

import androidx.compose.runtime.MutableState
import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

internal suspend fun expandDebitAccountsSheet(
    bottomSheetScaffoldState: BottomSheetScaffoldStateUDS,
    openBottomSheetState: MutableState<StandingOrderDomesticBottomSheetType?>
) {
    // This is set before expanding, so the sheet's content is chosen first.
    openBottomSheetState.value = StandingOrderDomesticBottomSheetType.DEBIT_ACCOUNTS
    bottomSheetScaffoldState.bottomSheetState.expand()
}
