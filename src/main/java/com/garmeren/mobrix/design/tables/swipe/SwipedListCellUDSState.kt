package com.garmeren.mobrix.design.tables.swipe

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.runtime.saveable.Saver

class SwipedListCellUDSState(
    internal val anchoredDraggableState: AnchoredDraggableState<SwipedListCellUDSValue>,

    /**
     * The defaults animation that will be used to animate to the next value.
     */
    private val animationSpec: AnimationSpec<Float>,

    /**
     * The positional threshold to use to calculate the target value that the
     * [AnchoredDraggableState] should animate to, given the [DraggableAnchors], the current
     * anchor position, the velocity and this positional threshold.
     */
    private val positionalThreshold: (totalDistance: Float) -> Float
) {

    /**
     * The swipe direction that has been performed by the user.
     * This can be `null` if no swipe has been performed.
     */
    val swipeDirection
        get() = anchoredDraggableState.let {
            // Offset is NaN until anchors are set, and requireOffset would throw then, so no
            // direction is reported.
            if (it.offset.isNaN()) return@let null
            // Resting at zero offset counts as no swipe.
            if (it.requireOffset() == 0f) return@let null
            if (it.requireOffset() > 0f) SwipeDirection.StartToEnd
            else SwipeDirection.EndToStart
        }

    /**
     * Animates the cell back to its default state.
     */
    suspend fun reset() {
        anchoredDraggableState.animateTo(targetValue = SwipedListCellUDSValue.Default)
    }

    companion object {
        /**
         * Only the current value is saved. Restore builds a new AnchoredDraggableState without
         * anchors, so its offset stays NaN until anchors are set again.
         */
        fun swipedListCellSaver(
            animationSpec: AnimationSpec<Float>,
            positionalThreshold: (totalDistance: Float) -> Float,
        ) = Saver<SwipedListCellUDSState, SwipedListCellUDSValue>(
            save = { it.anchoredDraggableState.currentValue },
            restore = {
                SwipedListCellUDSState(
                    swipedListCellAnchoredDraggableState(it, animationSpec, positionalThreshold),
                    animationSpec,
                    positionalThreshold
                )
            }
        )
    }
}

