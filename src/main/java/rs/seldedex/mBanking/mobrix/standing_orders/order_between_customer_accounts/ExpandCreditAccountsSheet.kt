package rs.seldedex.mBanking.mobrix.standing_orders.order_between_customer_accounts

import androidx.compose.runtime.MutableState
import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

/**
 * Changes the currently opened bottom sheet and changes the visibility of the sheet to "expand".
 *
 * @param bottomSheetScaffoldState the state of the bottom sheet scaffold.
 * @param openBottomSheetState [StandingOrderBetweenAccountsBottomSheetType]
 */
internal suspend fun expandCreditAccountsSheet(
    bottomSheetScaffoldState: BottomSheetScaffoldStateUDS,
    openBottomSheetState: MutableState<StandingOrderBetweenAccountsBottomSheetType>,
) {
    // The sheet type is set before expanding, so the sheet opens with credit-account content, not
    // the last sheet shown.
    openBottomSheetState.value = StandingOrderBetweenAccountsBottomSheetType.CREDIT_ACCOUNTS
    bottomSheetScaffoldState.bottomSheetState.expand()
}
