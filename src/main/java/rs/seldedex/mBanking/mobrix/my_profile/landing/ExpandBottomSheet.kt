/*
 * Asks the scaffold's bottom sheet state to expand; being a suspend function, it must run in a
 * coroutine.
 */
package rs.seldedex.mBanking.mobrix.my_profile.landing

import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS

suspend fun expandBottomSheet(bottomSheetScaffoldState: BottomSheetScaffoldStateUDS) {
    bottomSheetScaffoldState.bottomSheetState.expand()
}
