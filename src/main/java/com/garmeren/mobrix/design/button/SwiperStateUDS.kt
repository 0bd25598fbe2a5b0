package com.garmeren.mobrix.design.button

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.snapTo
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.tween
import androidx.compose.runtime.saveable.Saver

/** The swiper's drag state: a release past 70% of the track, or a fling, settles on the next anchor. */
internal fun swiperAnchoredDraggableState(initialValue: SwiperState) = AnchoredDraggableState(
    initialValue = initialValue,
    positionalThreshold = { it * 0.7f },
    velocityThreshold = { 1000f },
    snapAnimationSpec = tween(),
    decayAnimationSpec = exponentialDecay(),
)

/**
 * Stores information related to the Swiper's state.
 */
class SwiperStateUDS(
    internal val anchoredDraggableState: AnchoredDraggableState<SwiperState>,
) {

    /**
     * Snaps the swiper to the given [targetValue].
     *
     * @param targetValue swipe state.
     */
    suspend fun snapTo(targetValue: SwiperState) = anchoredDraggableState.snapTo(targetValue)

    /**
     * The progress interpolation fraction of the current state and target, in which [SwiperState.Default] corresponds
     * to `0f` and [SwiperState.Swiped] corresponds to `1f`.
     */
    val fraction: Float
        get() = currentFraction

    /**
     * The current state that the [SwiperState] is in.
     */
    val currentValue: SwiperState
        get() = anchoredDraggableState.currentValue

    /**
     * The progress from [SwiperState.Default] to [SwiperState.Swiped], pinned to `0f` or `1f`
     * when the state has settled.
     */
    val currentFraction: Float
        get() = when (currentValue) {
            // Once settled at Default, a progress reading of 1f is reported as 0f. Otherwise the
            // raw Default-to-Swiped progress is returned, e.g. 0.4f partway through a drag.
            SwiperState.Default -> if (anchoredDraggableState.currentValue == anchoredDraggableState.targetValue && anchoredDraggableState.progress(
                    SwiperState.Default,
                    SwiperState.Swiped
                ) == 1f
            ) 0f else anchoredDraggableState.progress(SwiperState.Default, SwiperState.Swiped)

            // Settled at Swiped is pinned to 1f. Mid-drag, the same raw progress from Default is
            // returned whatever the drag direction.
            SwiperState.Swiped -> if (anchoredDraggableState.currentValue == anchoredDraggableState.targetValue && anchoredDraggableState.progress(
                    SwiperState.Default,
                    SwiperState.Swiped
                ) == 1f
            ) 1f else anchoredDraggableState.progress(SwiperState.Default, SwiperState.Swiped)
        }

    /**
     * Only currentValue is saved. Restore builds a new AnchoredDraggableState from that value
     * alone, so offset and in-flight drag are not kept.
     */
    companion object {
        /**
         * Saver that stores the current [SwiperState] and restores a [SwiperStateUDS] from it.
         */
        fun Saver() = Saver<SwiperStateUDS, SwiperState>(
            save = {
                it.anchoredDraggableState.currentValue
            },
            restore = { currentValue ->
                SwiperStateUDS(swiperAnchoredDraggableState(currentValue))
            },
        )
    }

}
