/*
 * Holds and animates a two-sided card's flip state for Compose. flip asks confirmStateChange
 * first, then calls animateTo. animateTo drives an Animatable from 0 to 180 degrees and, on each
 * frame, derives both face rotations and which face is visible. snapTo sets the same fields with
 * no animation and also runs at construction. rememberCardPreviewStateUDS keeps the state across
 * recreation through a Saver that stores only currentValue.
 */
package com.garmeren.mobrix.design.cardpreview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.keyframes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import com.garmeren.mobrix.design.cardpreview.CardPreviewPositionState.Back
import com.garmeren.mobrix.design.cardpreview.CardPreviewPositionState.Front

private const val ANGLE_0 = 0f
private const val ANGLE_90 = 90f
private const val ANGLE_180 = 180f
private const val FLIP_DURATION_MS = 400

class CardPreviewState(
    initialValue: CardPreviewPositionState,
    val confirmStateChange: (CardPreviewPositionState) -> Boolean
) {

    /**
     * Changes only when animateTo ends, so during a flip it still holds the starting face.
     */
    var currentValue: CardPreviewPositionState by mutableStateOf(initialValue)
        private set

    /**
     * Set to the destination at the start of animateTo, before currentValue follows.
     */
    internal var animationTarget: CardPreviewPositionState by mutableStateOf(initialValue)
        private set

    /**
     * In both snapTo and the animation, the back angle equals the front angle plus 180, so
     * snapping to Front gives 0 and 180, and to Back gives -180 and 0.
     */
    internal val frontRotationDegree = mutableFloatStateOf(ANGLE_0)
    internal val backRotationDegree = mutableFloatStateOf(ANGLE_0)
    internal var frontVisible by mutableStateOf(true)

    init {
        snapTo(initialValue)
    }

    var isAnimationRunning: Boolean by mutableStateOf(false)
        private set

    suspend fun flip() {
        val newState = currentValue.otherSide()
        // A rejected side leaves the card untouched; animateTo itself does not consult the
        // callback.
        if (confirmStateChange(newState)) {
            animateTo(newState)
        }
    }

    suspend fun animateTo(
        targetValue: CardPreviewPositionState
    ) {

        try {

            animationTarget = targetValue
            val oldPosition = currentValue

            isAnimationRunning = true

            // The Animatable always runs 0 to 180 over 400 ms, reaching 90 at 200 ms, and the
            // mapping below picks the direction; leaving Front, the front face is still visible at
            // 90 and hidden at 120.
            Animatable(0f).animateTo(
                targetValue = 180f,
                animationSpec = keyframes {
                    durationMillis = FLIP_DURATION_MS
                    0f at 0
                    90f at FLIP_DURATION_MS / 2
                    180f at FLIP_DURATION_MS
                }
            ) {
                // The front face switches visibility once the card passes the halfway angle
                frontVisible = !((oldPosition == Back && value < 90f) || (oldPosition == Front && value > 90f))

                // Towards Back the front turns from 0 to 180; towards Front it turns from 180 to
                // 0, so a value of 30 gives 150.
                frontRotationDegree.floatValue = when(targetValue) {
                    Front -> Back.hiddenDegree - value
                    Back -> value
                }
                backRotationDegree.floatValue = frontRotationDegree.floatValue + ANGLE_180
            }
        } finally {
            // Runs whether the animation finishes or its coroutine is cancelled, so currentValue
            // becomes the target in both cases.
            isAnimationRunning = false
            currentValue = targetValue
        }
    }

    fun snapTo(targetValue: CardPreviewPositionState) {
        // Only the face being shown sits at 0; the other takes its side's hidden angle.
        frontRotationDegree.floatValue = if (targetValue == Front) 0f else Front.hiddenDegree
        backRotationDegree.floatValue = if (targetValue == Back) 0f else Back.hiddenDegree
        frontVisible = targetValue == Front
    }

    companion object {

        /**
         * Restoring builds a new state from the saved face, whose init snaps the angles; the
         * callback is not saved and is passed in again.
         */
        fun Saver(confirmStateChange: (CardPreviewPositionState) -> Boolean) = Saver<CardPreviewState, CardPreviewPositionState>(
            save = { it.currentValue },
            restore = {
                CardPreviewState(it, confirmStateChange)
            }
        )
    }
}

@Composable
fun rememberCardPreviewStateUDS(
    initialState: CardPreviewPositionState = CardPreviewPositionState.Front,
    confirmStateChange: (CardPreviewPositionState) -> Boolean = { true }
): CardPreviewState {
    // Uses the Saver when saved state exists; otherwise it runs the block with initialState.
    return rememberSaveable(
        saver = CardPreviewState.Saver(confirmStateChange = confirmStateChange)
    ) {
        CardPreviewState(
            initialValue = initialState,
            confirmStateChange = confirmStateChange
        )
    }
}
