/*
 * Creates and remembers a BubbleSwipedState for a chat bubble, with two anchors 50 dp apart, a
 * spring animation and a halfway snap threshold. The same anchors, spring and threshold are handed
 * to the saver, so a state restored after recreation behaves like the freshly built one.
 */
package com.garmeren.mobrix.design.chat.chatbubble

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

const val LIST_FINISH_PERCENT = 0f
private const val ACTION_CELL_SIZE_DP = 50
private const val ACTION_DRAG_MIN = 10f

@Composable
internal fun rememberSwipedBubbleState(
    initialPosition: BubbleSwipedValue = BubbleSwipedValue.Default,
): BubbleSwipedState {
    // The spring counts as settled once it is within 10 of its target.
    val animateTo = SpringSpec<Float>(visibilityThreshold = ACTION_DRAG_MIN)
    // Snap to the other anchor once half of the distance is covered
    val positionalThreshold = { distance: Float -> distance * 0.5f }
    val actionSizePx = with(LocalDensity.current) { ACTION_CELL_SIZE_DP.dp.toPx() }
    // Default sits at 50 dp and Swiped at 0, so swiping moves the offset toward zero. At density
    // 2, Default is at 100 px and the snap point falls 50 px along.
    val anchors = DraggableAnchors {
        BubbleSwipedValue.Default at actionSizePx
        BubbleSwipedValue.Swiped at 0f
    }
    // It is remembered without keys, so the anchors and initialPosition from the first composition
    // are kept even if density later changes.
    val anchoredDraggableState =
        remember { AnchoredDraggableState(initialValue = initialPosition, anchors, positionalThreshold, { 1000f }, animateTo, exponentialDecay()) }
    // initialPosition applies only when nothing is saved. Otherwise the saver rebuilds the state
    // from the stored anchor, and the remembered state above goes unused.
    return rememberSaveable(
        saver = BubbleSwipedState.swipedListCellSaver(
            anchors = anchors,
            animationSpec = animateTo,
            positionalThreshold = positionalThreshold,
        ),
    ) {
        BubbleSwipedState(anchoredDraggableState, animateTo, positionalThreshold)
    }
}
