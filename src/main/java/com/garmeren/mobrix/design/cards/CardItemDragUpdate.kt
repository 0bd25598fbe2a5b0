package com.garmeren.mobrix.design.cards

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.util.lerp
import kotlin.math.abs

/**
 * Updates the animated offset for a card that is currently being dragged.
 *
 * This function checks if the card is the one being dragged and not animating, and updates its
 * vertical offset based on the drag offset and threshold values. It uses linear interpolation to
 * scale the applied offset from its full value down to half as the card is dragged further.
 *
 * @param draggingCard The currently dragging card information, or null if no card is being dragged
 * @param card The card being rendered that needs its offset updated
 * @param cardHeightPixels Height of the card in pixels, used for offset calculation
 * @param resistanceThreshold Threshold value that affects the drag resistance
 * @param animatedOffsetYDragging Animatable controlling the animated vertical offset for dragging
 * @param dragOffsetY State containing the current drag offset in the Y direction
 * @param thresholdDragging State indicating if the card has passed its drag threshold
 */
internal suspend fun updateDraggingOffset(
    draggingCard: TempCard?,
    card: Card,
    cardHeightPixels: Float,
    resistanceThreshold: Float,
    animatedOffsetYDragging: Animatable<Float, AnimationVector1D>,
    dragOffsetY: MutableFloatState,
    thresholdDragging: State<Boolean>
) {

    // Only the dragged card, and only while it is not animating, follows the drag; every other
    // card keeps its current offset.
    if (draggingCard == null || draggingCard.card.cardID != card.cardID || draggingCard.isAnimating) return
    // Fixed offset used once past the threshold: a fifth of the height downward, a ninth upward. A
    // zero drag takes the upward branch. E.g. height 450 gives 90 or -50.
    val offsetYDragging = if (dragOffsetY.floatValue > 0) {
        cardHeightPixels / 5f
    } else {
        -(cardHeightPixels / 9f)
    }

    val thresHoldZero = 1f
    val thresHoldOne = .5f
    // Resistance factor eases from 1 toward 0.5 as the drag grows. E.g. threshold 20 and drag 70
    // give fraction 0.5, factor 0.75 and offset 52.5.
    val fraction =
        abs(dragOffsetY.floatValue) / (resistanceThreshold * 7f)
    val thresHoldToApply =
        lerp(thresHoldZero, thresHoldOne, fraction)
    // Past the threshold the card pins at the fixed offset; below it, it follows the drag scaled
    // by the factor.
    if (thresholdDragging.value) {
        animatedOffsetYDragging.snapTo(offsetYDragging)
    } else {
        animatedOffsetYDragging.snapTo(dragOffsetY.floatValue * thresHoldToApply)
    }
}
