/*
 * Hides the scaffold's bottom sheet, suspending the caller until the sheet state's hide call
 * returns.
 */
package rs.seldedex.mBanking.mobrix.products.savingsAccount.savingsAccountForm

import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

internal suspend fun hideBottomSheet(
    bottomSheetScaffoldState: BottomSheetScaffoldStateUDS
) {
    bottomSheetScaffoldState.bottomSheetState.hide()
}
