/*
 * Creates and remembers the state of a swipeable list cell. A spring snap animation and a
 * half-distance threshold go to the drag-state factory. rememberSaveable saves only the settled
 * value and rebuilds the drag state from it on restore.
 */
@file:JvmName("SwipedListCellUDSStateKt")

package com.garmeren.mobrix.design.tables.swipe

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.animation.core.SpringSpec
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable

const val LIST_FINISH_PERCENT = 0f

@Composable
fun rememberSwipedListCellUDSState(
    value: SwipedListCellUDSValue = SwipedListCellUDSValue.Default,
): SwipedListCellUDSState {

    // The spring counts as finished once it is within 10 units of its target.
    val animationSpec = SpringSpec<Float>(visibilityThreshold = 10f)
    // With anchors 200 apart, the threshold is 100, so a release past the midpoint settles on the
    // far anchor.
    val positionalThreshold: (totalDistance: Float) -> Float = remember {
        { totalDistance -> totalDistance * 0.5f }
    }

    // Because of remember, value is read only on first composition, and later values are ignored.
    val anchoredDraggableState = remember {
        swipedListCellAnchoredDraggableState(value, animationSpec, positionalThreshold)
    }

    return rememberSaveable(
        saver = SwipedListCellUDSState.swipedListCellSaver(
            animationSpec = animationSpec,
            positionalThreshold = positionalThreshold
        ),
    ) {
        // On first composition, the wrapper reuses the remembered drag state; after a restore, the
        // saver builds a new one instead.
        SwipedListCellUDSState(
            anchoredDraggableState = anchoredDraggableState,
            animationSpec = animationSpec,
            positionalThreshold = positionalThreshold
        )
    }
}

/** The cell's drag state; a release settles on the anchor that [positionalThreshold] and a fling pick. */
internal fun swipedListCellAnchoredDraggableState(
    initialValue: SwipedListCellUDSValue,
    animationSpec: AnimationSpec<Float>,
    positionalThreshold: (totalDistance: Float) -> Float,
) = AnchoredDraggableState(
    initialValue = initialValue,
    positionalThreshold = positionalThreshold,
    velocityThreshold = { 1000f },
    snapAnimationSpec = animationSpec,
    decayAnimationSpec = exponentialDecay(),
)
