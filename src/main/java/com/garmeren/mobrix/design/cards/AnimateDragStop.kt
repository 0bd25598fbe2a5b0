package com.garmeren.mobrix.design.cards

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/**
 * Actions performed when the dragging stops; delegates to [handleDragStopped] with the current
 * cards, the dragging card and the callbacks for moving the card.
 *
 * @param animatedOffsetYDragging used by [handleDragStopped]
 * @param zIndexAnimatable  used by [handleDragStopped]
 * @param fakeScaling  used by [handleDragStopped]
 * @param cards used by [handleDragStopped]
 * @param velocity velocity of dragging
 * @param index card index, used by [handleDragStopped]
 * @param thresholdDragging if the card was dragged over the threshold. See [handleDragStopped]
 */
internal suspend fun animateDragStop(
    animatedOffsetYDragging: Animatable<Float, AnimationVector1D>,
    zIndexAnimatable: Animatable<Float, AnimationVector1D>,
    fakeScaling: Animatable<Float, AnimationVector1D>,
    velocity: Float,
    index: Int,
    thresholdDragging: Boolean,
    cards: MutableState<List<Card>>,
    draggingCard: MutableState<TempCard?>,
    pagerPosition: MutableIntState,
    onCardMovedBack: (() -> Unit)?
) {
    // Cards and draggingCard are passed as current snapshots. The action objects keep the
    // MutableState references, so they read and write live state when handleDragStopped invokes
    // them. Arguments are positional and must follow handleDragStopped's parameter order.
    handleDragStopped(
        animatedOffsetYDragging,
        zIndexAnimatable,
        fakeScaling,
        velocity,
        index,
        cards.value,
        draggingCard.value,
        MoveCardToBack(cards, pagerPosition),
        SetDraggingCardToEnd(draggingCard, cards),
        thresholdDragging,
        CardMovedBackCallback(onCardMovedBack),
        ClearDraggingCard(draggingCard)
    )
}
