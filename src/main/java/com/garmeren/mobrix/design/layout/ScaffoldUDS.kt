package com.garmeren.mobrix.design.layout

// Expands the bottom sheet held by the given scaffold state.
suspend fun expandBottomSheet(bottomSheetScaffoldState: BottomSheetScaffoldStateUDS) {
    // Being suspend, this must run inside a coroutine, never from plain non-suspending code.
    bottomSheetScaffoldState.bottomSheetState.expand()
}
