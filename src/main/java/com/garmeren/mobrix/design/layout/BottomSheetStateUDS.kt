package com.garmeren.mobrix.design.layout

import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.unit.Density

/**
 * State holder for managing bottom sheet visibility and animation.
 *
 * This class wraps a [SheetState] and adds the `skipHiddenState` flag to it.
 *
 * @property confirmStateChange Callback to confirm or reject state transitions during animations.
 * @property bottomSheetState The underlying Material3 [SheetState] handling auxiliary function
 *                            like current value, target value and Partially expanded.
 * @property skipHiddenState If `true`, sheet can only be expanded or collapsed (not fully hidden).
 */
class BottomSheetStateUDS(
    internal val confirmStateChange: (SheetValue) -> Boolean = { true },
    internal val bottomSheetState: SheetState,
    internal val skipHiddenState: Boolean,
) {

    /** Opens the sheet (the form callers use on the state itself). */
    suspend fun show() = bottomSheetState.show()

    /** Hides the sheet. */
    suspend fun hide() = bottomSheetState.hide()

    // Only the sheet's current value is saved. The callback, both skip flags and density come from
    // the saver's arguments on restore, so callers must pass the same values each time. Otherwise
    // the restored sheet may behave differently, or SheetState may reject a saved value that the
    // flags now exclude. The restored wrapper and its SheetState share one confirmStateChange
    // callback.
    companion object {
        /**
         * Creates a Saver for preserving bottom sheet state across configuration changes.
         *
         * The current sheet value is saved and a new [SheetState] is created from it on restore.
         *
         * @param confirmStateChange Callback to confirm or reject state transitions.
         * @param skipPartiallyExpanded If `true`, the sheet will skip the partially expanded state.
         * @param skipHiddenState If `true`, the sheet can only be expanded or collapsed (not hidden).
         * @param density The current density for calculating partially expanded position.
         */
        internal fun saver(
            confirmStateChange: (SheetValue) -> Boolean,
            skipPartiallyExpanded: Boolean,
            skipHiddenState: Boolean,
            density: Density
        ): Saver<BottomSheetStateUDS, *> = androidx.compose.runtime.saveable.Saver(
            save = { it.bottomSheetState.currentValue },
            restore = { restoredValue ->
                BottomSheetStateUDS(
                    confirmStateChange = confirmStateChange,
                    bottomSheetState = SheetState(
                        skipPartiallyExpanded = skipPartiallyExpanded,
                        density = density,
                        initialValue = restoredValue,
                        confirmValueChange = confirmStateChange,
                        skipHiddenState = skipHiddenState
                    ),
                    skipHiddenState = skipHiddenState
                )
            }
        )
    }
}
