package com.garmeren.mobrix.design.layout

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.unit.Density

/**
 * A state object that can be hoisted to control and observe the bottom sheet state.
 *
 * @param confirmStateChange Optional callback invoked to confirm or veto a pending state change.
 * @param bottomSheetState The underlying SheetState used to manage the bottom sheet.
 * @param initialValue The initial value of the state.
 * @param skipHiddenState Whether the [SheetValue.Hidden] state is skipped.
 * @param skipPartiallyExpanded Whether the partially expanded state, if the content is tall enough,
 * is skipped.
 */
@OptIn(ExperimentalMaterial3Api::class)
class ModalBottomSheetStateUDS internal constructor(
    internal val confirmStateChange: (SheetValue) -> Boolean = { true },
    val bottomSheetState: SheetState,
    internal val initialValue: SheetValue,
    internal val skipHiddenState: Boolean,
    internal val skipPartiallyExpanded: Boolean,
) {

    // Only the sheet's current SheetValue is written to saved state. Lambdas and Density cannot be
    // saved, so the saver's arguments must describe the same configuration on every call for a
    // restored state to behave like the original.
    companion object {
        /**
         * A [Saver] object for [ModalBottomSheetStateUDS].
         */
        internal fun saver(
            confirmStateChange: (SheetValue) -> Boolean,
            skipHiddenState: Boolean,
            initialValue: SheetValue,
            skipPartiallyExpanded: Boolean,
            density: Density
        ): Saver<ModalBottomSheetStateUDS, *> =
            Saver(
                save = { it.bottomSheetState.currentValue },
                restore = { savedValue ->
                    restore(
                        confirmStateChange = confirmStateChange,
                        skipPartiallyExpanded = skipPartiallyExpanded,
                        density = density,
                        initialValue = initialValue,
                        skipHiddenState = skipHiddenState,
                        restoredValue = savedValue
                    )
                }
            )

        private fun restore(
            confirmStateChange: (SheetValue) -> Boolean,
            skipPartiallyExpanded: Boolean,
            density: Density,
            initialValue: SheetValue,
            skipHiddenState: Boolean,
            restoredValue: SheetValue
        ): ModalBottomSheetStateUDS {
            // The same confirmStateChange is kept on the wrapper and handed to SheetState as
            // confirmValueChange, so one callback vetoes transitions for both.
            return ModalBottomSheetStateUDS(
                confirmStateChange = confirmStateChange,
                bottomSheetState = SheetState(
                    skipPartiallyExpanded = skipPartiallyExpanded,
                    density = density,
                    initialValue = restoredValue,
                    confirmValueChange = confirmStateChange,
                    skipHiddenState = skipHiddenState
                ),
                initialValue = initialValue,
                skipHiddenState = skipHiddenState,
                skipPartiallyExpanded = skipPartiallyExpanded,
            )
        }
    }
}
