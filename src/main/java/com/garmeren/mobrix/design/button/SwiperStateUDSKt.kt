package com.garmeren.mobrix.design.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable

/**
 * Creates a [SwiperStateUDS] and remembers it in a composition.
 * @param state initial state when initializing.
 */
@Composable
fun rememberSwiperStateUDS(state: SwiperState = SwiperState.Default): SwiperStateUDS {
    // The state argument is read only on first composition, and later changes to it are ignored.
    val anchoredDraggableState = remember {
        swiperAnchoredDraggableState(state)
    }
    // On restore, the Saver builds its own AnchoredDraggableState, so the remembered one above is
    // used only at first creation.
    return rememberSaveable(
        saver = SwiperStateUDS.Saver(),
    ) {
        SwiperStateUDS(
            anchoredDraggableState = anchoredDraggableState,
        )
    }
}
