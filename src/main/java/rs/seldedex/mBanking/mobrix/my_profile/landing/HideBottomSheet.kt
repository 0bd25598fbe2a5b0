/*
 * Asks the scaffold's bottom sheet state to hide; callers need a coroutine to call it.
 */
package rs.seldedex.mBanking.mobrix.my_profile.landing

import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

suspend fun hideBottomSheet(bottomSheetScaffoldState: BottomSheetScaffoldStateUDS) {
    bottomSheetScaffoldState.bottomSheetState.hide()
}
