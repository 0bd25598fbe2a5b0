/*
 * Wraps an AnchoredDraggableState over the two BubbleSwipedValue anchors so a chat bubble can be
 * swiped and then reset. Callers animate back with reset. They pass flingBehavior to the gesture
 * so a released drag settles on an anchor. The saver persists only the current anchor and rebuilds
 * the whole state from it.
 */
package com.garmeren.mobrix.design.chat.chatbubble

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.Saver

/**
 * The wrapped state owns the offset and the current anchor, and every operation here delegates to
 * it.
 */
class BubbleSwipedState internal constructor(
    internal val anchoredDraggableState: AnchoredDraggableState<BubbleSwipedValue>,
    private val animationSpec: AnimationSpec<Float>,
    private val positionalThreshold: (totalDistance: Float) -> Float,
) {

    /**
     * Resets the swiped cell to its DEFAULT state, performing an animation if necessary.
     * This may cause its content to be recomposed during the animation.
     */
    suspend fun reset() = anchoredDraggableState.animateTo(BubbleSwipedValue.Default)

    /**
     * A new object is built on each read during composition. On release, the state chooses the
     * target anchor from the fling velocity and the current position.
     */
    val flingBehavior: FlingBehavior
        @Composable get() =
            // Foundation 1.7 settles through the state, which holds the same threshold and spec.
            object : FlingBehavior {
                override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
                    anchoredDraggableState.settle(initialVelocity)
                    // Returning zero leftover velocity tells the caller that the fling was fully
                    // consumed by settling.
                    return 0f
                }
            }

    companion object {
        /**
         * Only the enum value is saved, because lambdas and specs cannot be stored. On restore,
         * the anchors, spring and threshold are passed in again, together with the same 1000
         * velocity threshold and exponential decay used at creation.
         */
        internal fun swipedListCellSaver(
            anchors: DraggableAnchors<BubbleSwipedValue>,
            animationSpec: AnimationSpec<Float>,
            positionalThreshold: (totalDistance: Float) -> Float,
        ): Saver<BubbleSwipedState, BubbleSwipedValue> =
            Saver(
                save = { it.anchoredDraggableState.currentValue },
                restore = { value ->
                    BubbleSwipedState(
                        AnchoredDraggableState(initialValue = value, anchors, positionalThreshold, { 1000f }, animationSpec, exponentialDecay()),
                        animationSpec,
                        positionalThreshold,
                    )
                },
            )
    }
}
