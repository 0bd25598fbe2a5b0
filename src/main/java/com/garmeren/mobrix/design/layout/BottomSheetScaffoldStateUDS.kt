package com.garmeren.mobrix.design.layout

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Stable

/**
 * Unified state holder for bottom sheet and scaffold states.
 *
 * This class combines multiple state holders into a single state object that can be passed
 * through composition hierarchies. It encapsulates both the bottom sheet's state and the
 * Scaffold's state.
 *
 * @property bottomSheetStateUDS Internal reference to the `BottomSheetStateUDS` which holds not only SheetState but also
 *                               the skipHiddenState flag.
 * @property bottomSheetScaffoldState Internal reference to the underlying scaffold state.
 *
 * @property bottomSheetState The bottom sheet state taken from the scaffold state.
 * @property skipHiddenState If `true`, sheet can only be expanded or collapsed (not fully hidden).
 *
 * @see BottomSheetStateUDS Internal state holder
 */
@Stable
class BottomSheetScaffoldStateUDS(
    internal val bottomSheetStateUDS: BottomSheetStateUDS,
    internal val bottomSheetScaffoldState: BottomSheetScaffoldState
) {
    /**
     * Read once at construction, so this is the scaffold's sheet state, not
     * bottomSheetStateUDS.bottomSheetState; the two are the same object only if the caller built
     * them from one SheetState.
     */
    val bottomSheetState: SheetState = bottomSheetScaffoldState.bottomSheetState
    /**
     * Copied at construction; the source is a val, so it cannot drift later.
     */
    internal val skipHiddenState: Boolean = bottomSheetStateUDS.skipHiddenState
}
