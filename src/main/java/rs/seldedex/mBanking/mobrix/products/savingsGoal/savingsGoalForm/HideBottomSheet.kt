/*
 * Suspends while the scaffold's bottom sheet state hides the sheet, so it must run inside a
 * coroutine.
 */
package rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalForm

import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

internal suspend fun hideBottomSheet(bottomSheetScaffoldState: BottomSheetScaffoldStateUDS) {
    bottomSheetScaffoldState.bottomSheetState.hide()
}
