/*
 * Shows a stack of cards where the selected card is on top and the next two peek out below it,
 * shrinking and shifting down by depth. Dragging the top card vertically past a threshold sends it
 * to the back of the stack. Shorter drags spring it back. CardStackUDS owns the working card
 * order, the drag state (a TempCard, or null when idle) and the pager position, and it renders one
 * CardItem per visible card. On release, CardItem hands its animatables back to CardStackUDS,
 * which calls handleDragStopped. The new order then recomposes fresh CardItems, which slide into
 * place and clear the drag state. Optional vertical pagination circles sit beside the stack, and
 * horizontal drag deltas on the card area are forwarded to onSwipedLeftOrRight.
 */
package com.garmeren.mobrix.design.cards

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import com.garmeren.mobrix.design.pager.VerticalPaginationCircles
import com.garmeren.mobrix.design.pager.VerticalPaginationTestTags
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.ifThen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

/**
 * Vertical step, in dp, between each visible card and the one above it; CardItem multiplies it by
 * the card's depth.
 */
val CARD_OFFSET = 14.dp
val CARD_HEIGHT = 172.dp
const val SCALE_OFFSET_BETWEEN_CARDS = 0.0f
/**
 * Top-level mutable width shared by every stack: CardStackUDS rewrites it on each composition from
 * the screen width, and CardItem reads it for its size.
 */
var cardWidth = 272.dp
const val PAGINATION_LIMIT = 0

@Composable
fun CardStackUDS( cards: List<Card>, modifier: Modifier = Modifier,
             onCardSelected: ((Card) -> Unit)? = null,
             onCardMovedBack: (() -> Unit)? = null,
             onDragStarted: ((Card) -> Unit)? = null,
             onDragStopped: (() -> Unit)? = null,
             onLongPressed: (() -> Unit)? = null,
             onPaginationRotates: (() -> Unit)? = null,
             onSwipedLeftOrRight: ((Float) -> Unit)? = null,
             showPagination:Boolean = true,
             selectedCardPosition: Int = 0,
             showPaginationPlusSign: Boolean = true,
             cardStackTags:CardStackTags = CardStackTags(),
             verticalPaginationTestTags: VerticalPaginationTestTags = VerticalPaginationTestTags()) {


    // The selected card goes first, followed by the cards after it and then the ones before it.
    val reorder = remember(cards, selectedCardPosition) {
        // Example: cards [A, B, C, D] with selectedCardPosition 2 gives [C, D, A, B]; an index
        // outside cards.indices leaves the list as given.
        when {
            selectedCardPosition in cards.indices -> {
                val younger: Card = cards[selectedCardPosition]
                val older: List<Card> = cards.subList(0, selectedCardPosition)
                val newer: List<Card> = cards.subList(selectedCardPosition + 1, cards.size)
                val firstCard = listOf(younger)
                firstCard.plus(newer).plus(older)
            }
            else -> cards
        }
    }
    // Working order that drags rotate; it is rebuilt from reorder whenever cards or the selection
    // change, which discards any rotation done so far.
    var cardsmutable = remember(reorder) {
        mutableStateOf<List<Card>>(
            reorder
        )
    }

    val density = LocalDensity.current
    val windowInfo = LocalWindowInfo.current
    val width = LocalConfiguration.current.screenWidthDp.dp

    var paddingPagination = UnifiedDesignSystemTheme.spaces.padding_2_0
    // Screens 340dp wide or narrower get a 265dp card and the smaller pagination gap; wider
    // screens get 272dp.
    if(width <= 340.dp){
       cardWidth = 265.dp
        paddingPagination = UnifiedDesignSystemTheme.spaces.padding_1_0
    } else {
        cardWidth = 272.dp
    }

    // Holds the top card while a drag or its move animation is in progress; null means no drag,
    // and it is cleared whenever cards changes.
    val draggingCard = remember(cards) { mutableStateOf<TempCard?>(null) }
    // Keyed on the list itself, so it reports the new top card both on first show and after every
    // rotation done by moveToEnd.
    LaunchedEffect(cardsmutable.value) {
        if (cardsmutable.value.isNotEmpty()) {
            onCardSelected?.invoke(cardsmutable.value[0])
        }
    }

    // Falls back to 0 when the selection is past the end, e.g. selectedCardPosition 5 with 3 cards
    // gives 0.
    val startPosition = remember(selectedCardPosition) {
        if (selectedCardPosition < cardsmutable.value.size) selectedCardPosition else 0
    }
    // Reset to startPosition when the selection, the pagination flag or cards change; moveToEnd
    // advances it by one, wrapping at the list size.
    val pagerPosition = remember(selectedCardPosition, showPagination, cards) {
        mutableIntStateOf(startPosition)
    }

    val yPosition = remember { mutableFloatStateOf(0F) }
    Row(modifier = modifier
        .testTag(cardStackTags.cardStackContainer)
        .fillMaxWidth()
        .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_1_0)
        .height(220.dp)
        .onGloballyPositioned {
            // The row's vertical position in the root, passed to each CardItem to compute how far
            // down a dragged card may go.
            yPosition.floatValue = it.positionInRoot().y
        }, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically)
    {
        ConstraintLayout(modifier = Modifier
            .fillMaxSize()
            .testTag(cardStackTags.cardStackCardContainer)
        ) {
            val (pagination, draggableCardsArea) = createRefs()

            if (showPagination) {
                // Placeholders are capped at 12 while the highlighted count is the full size, e.g.
                // 15 cards give 12 placeholders and 15 highlighted.
                val itemPlaceholders = cardsmutable.value.size <= 12
                val pos = pagerPosition.intValue
                val itemsPlaceholderCount = if (itemPlaceholders) cardsmutable.value.size else 12
                val itemsHighlighted = cardsmutable.value.size
                VerticalPaginationCircles(pos, itemsPlaceholderCount, itemsHighlighted, showPaginationPlusSign, Modifier.constrainAs(pagination) {
                    // The pagination is anchored after the card area's end edge, so the card area
                    // has to be declared with its reference even though it has no constraints of
                    // its own.
                    start.linkTo(draggableCardsArea.end, margin = paddingPagination)
                }.padding(start = UnifiedDesignSystemTheme.spaces.padding_1_0),
                    verticalPaginationTestTags) {
                    onPaginationRotates?.invoke()
                }
            }
            val coroutineScope = rememberCoroutineScope()
            // Raw horizontal deltas go straight to onSwipedLeftOrRight; the draggable is attached
            // only when that callback exists.
            val draggableStateHorizontal = rememberDraggableState { delta ->
                onSwipedLeftOrRight?.invoke(delta)
            }
            Box(modifier = Modifier
                .height(196.dp)
                .width(cardWidth)
                .ifThen(onSwipedLeftOrRight != null) {
                    Modifier.draggable(
                        state = draggableStateHorizontal,
                        orientation = Orientation.Horizontal,
                    )
                }
                .constrainAs(draggableCardsArea) {
                },
                contentAlignment = Alignment.TopStart
            ) {
                // Only the first three cards are composed; keying by index and cardID makes each
                // slot a new CardItem after a rotation, so its remembered animatables start again.
                cardsmutable.value.take(3).forEachIndexed { index, card ->
                    key(index, card.cardID) {
                        CardItem(
                            card,
                            index,
                            cardsmutable.value.size,
                            draggingCard.value,
                            {
                                // The TempCard is always built from the current top card and only
                                // on the first delta, so onDragStarted fires once per drag.
                                if (draggingCard.value == null) {
                                    draggingCard.value = TempCard(card = cardsmutable.value[0], currentPos = 0, isAnimating = false)
                                    onDragStarted?.invoke(cardsmutable.value[0])
                                }
                            },
                            onLongPressed,
                            { draggingCard.value = null },
                            yPosition.floatValue,
                            onDragStopped = { velocity, minDraggingReached, animatedOffsetYDragging, zIndexAnimatable, cardScaling ->
                                onDragStopped?.invoke()
                                coroutineScope.launch {
                                    // Runs the release decision outside the gesture, with the list
                                    // and drag state as they stand when the drag stops.
                                    handleDragStopped(
                                        animatedOffsetYDragging = animatedOffsetYDragging,
                                        zIndexAnimatable = zIndexAnimatable,
                                        cardScaling = cardScaling,
                                        velocity = velocity,
                                        index = index,
                                        cards = cardsmutable.value,
                                        draggingCard = draggingCard.value,
                                        moveToEnd = { position ->
                                            val reordered = cardsmutable.value.toMutableList()
                                            reordered.add(reordered.removeAt(position))
                                            cardsmutable.value = reordered
                                            pagerPosition.intValue = (pagerPosition.intValue + 1) % reordered.size
                                        },
                                        tempCardRepositioned = {
                                            draggingCard.value = draggingCard.value?.copy(isAnimating = true)
                                        },
                                        minDraggingReached = minDraggingReached,
                                        cardBackOnTop = { onCardMovedBack?.invoke() },
                                        resetCard = { draggingCard.value = null }
                                    )
                                }
                            })
                    }
                }
            }

        }
    }
}

/**
 * Draws one card at depth index (0 is top), moves it with the finger, and on release passes the
 * threshold result and its animatables to onDragStopped.
 */
@Composable
private fun CardItem(
    card: Card,
    index: Int,
    totalCards: Int,
    draggingCard: TempCard?,
    onDragStarted: () -> Unit,
    onLongPressed: (() -> Unit)?,
    onTotallyFinished: () -> Unit,
    positionY: Float,
    modifier: Modifier = Modifier,
    cardStackTags: CardStackTags = CardStackTags(),
    onDragStopped: (Float, Boolean, Animatable<Float, AnimationVector1D>, Animatable<Float, AnimationVector1D>, Animatable<Float, AnimationVector1D>) -> Unit
) {
    // True only for the card being moved to the back, whose z-order then comes from
    // zIndexAnimatable instead of its depth.
    val isAnimatingCard = draggingCard != null && draggingCard.card.cardID == card.cardID && draggingCard.isAnimating

    val offsetYCards = remember(card) {
        // A card composed while a drag is active starts one step lower, e.g. index 1 starts at 28
        // and then animates up to 14, so cards appear to move up after the top one leaves.
        if (draggingCard == null) Animatable(index * CARD_OFFSET.value) else Animatable((index + 1) * CARD_OFFSET.value)
    }
    val animatedOffsetYDragging = remember(card) { Animatable(0F) }
    val zIndexAnimatable = remember(card) { Animatable((totalCards - index).toFloat()) }
    val density = LocalDensity.current

    // Depth 0 gives 0.95, depth 1 gives 0.90 and depth 2 gives 0.85; draggingScale is one step
    // smaller. The Dp wrapper returns the same number.
    val initialScale = Dp(1 - (index + 1) * 0.05f).value
    val draggingScale = Dp(1 - (index + 2) * 0.05f).value
    val scalingAnimatable = remember(card) {
        if (draggingCard == null) Animatable(initialScale) else Animatable(draggingScale)
    }

    // A card that was just moved slides into its new place before the drag is considered finished.
    LaunchedEffect(card) {
        // The slide runs only when the rotation came from a completed drag; afterwards
        // onTotallyFinished clears draggingCard, which ends the drag for the whole stack.
        if (draggingCard != null && draggingCard.isAnimating) {
            offsetYCards.animateTo(index * CARD_OFFSET.value, tween(250, easing = FastOutSlowInEasing))
        }
        if (draggingCard != null) {
            onTotallyFinished()
        }
    }
    LaunchedEffect(card) {
        // Runs in its own effect, so the scale change plays alongside the slide rather than after
        // it.
        if (draggingCard != null && draggingCard.isAnimating) {
            scalingAnimatable.animateTo(initialScale, tween(250, easing = FastOutSlowInEasing))
        }
    }

    // Example: a 172dp card at density 2 is 344px, so a drag counts as far enough beyond about
    // 49.1px in either direction.
    val cardHeightPx = with(density) { CARD_HEIGHT.toPx() }
    // Accumulates the whole drag, so each snap uses the total distance since the press, not the
    // last delta.
    var dragOffset by remember { mutableFloatStateOf(0F) }
    val thresholdDragging by remember(dragOffset) {
        derivedStateOf { abs(dragOffset) > cardHeightPx / 7F }
    }
    val scope = rememberCoroutineScope()
    // Lowest allowed offset for a dragged card: the row's root y plus one card height; the upward
    // limit is minus one card height.
    val bottomLimit = positionY + cardHeightPx

    val draggableState = rememberDraggableState { delta ->
        dragOffset += delta
        // A stack with a single card never starts a drag or moves.
        if (totalCards > 1) {
            onDragStarted()
            scope.launch {
                // Only the card recorded in draggingCard follows the finger, and only while no
                // move animation is running; that record is read from the latest composition, so
                // movement starts once the new TempCard has been composed.
                if (draggingCard != null && draggingCard.card.cardID == card.cardID && !draggingCard.isAnimating) {
                    animatedOffsetYDragging.snapTo(dragOffset.coerceIn(-cardHeightPx, bottomLimit))
                }
            }
        }
    }

    Box(
        modifier = modifier
            .testTag(cardStackTags.cardStackCard)
            .graphicsLayer {
                // The Animatable's value passes through Dp unchanged and is applied as a pixel
                // translation.
                translationY = animatedOffsetYDragging.value.dp.value
            }
            .scale(scalingAnimatable.value)
            .offset {
                if (index < 3) {
                    IntOffset(0, offsetYCards.value.dp.roundToPx())
                } else {
                    IntOffset(0, 0)
                }
            }
            .zIndex(if (isAnimatingCard) zIndexAnimatable.value else (totalCards - index).toFloat())
            .size(cardWidth, CARD_HEIGHT)
            .pointerInput(Unit) {
                detectTapGestures(onLongPress = {
                    if ((draggingCard == null || !draggingCard.isAnimating) && onLongPressed != null) {
                        onLongPressed()
                    }
                })
            }
            .draggable(
                state = draggableState,
                orientation = Orientation.Vertical,
                onDragStopped = { velocity ->
                    onDragStopped(velocity, thresholdDragging, animatedOffsetYDragging, zIndexAnimatable, scalingAnimatable)
                    dragOffset = 0F
                }
            )
    ) {
        card.content()
    }
}

// Only the top card that is being dragged reacts: it either springs back or is moved to the end of the stack.
internal suspend fun handleDragStopped(
    animatedOffsetYDragging: Animatable<Float, AnimationVector1D>,
    zIndexAnimatable: Animatable<Float, AnimationVector1D>,
    cardScaling: Animatable<Float, AnimationVector1D>,
    velocity: Float,
    index: Int,
    cards: List<Card>,
    draggingCard: TempCard?,
    moveToEnd: (Int) -> Unit,
    tempCardRepositioned: () -> Unit,
    minDraggingReached: Boolean,
    cardBackOnTop: () -> Unit,
    resetCard: () -> Unit
) {
    // Bounds are CARD_HEIGHT ± 1000 as plain numbers (-828 to 1172), wide enough for the spring's
    // overshoot.
    animatedOffsetYDragging.updateBounds((CARD_HEIGHT - 1000.dp).value, (CARD_HEIGHT + 1000.dp).value)
    if (index == 0 && draggingCard != null && draggingCard.card.cardID == cards[index].cardID && !draggingCard.isAnimating) {
        withContext(Dispatchers.Main) {
            // A short drag reports the card back on top and springs it to 0 from the release
            // velocity, then clears the drag state.
            if (!minDraggingReached) {
                cardBackOnTop()
                animatedOffsetYDragging.animateTo(
                    0F,
                    spring(dampingRatio = 0.75F, stiffness = 200F),
                    initialVelocity = velocity
                )
                resetCard()
            } else {
                // Marking isAnimating first stops further finger moves and tells the recomposed
                // cards to slide into place.
                tempCardRepositioned()
                // This always yields 1, placing the leaving card behind the others during its
                // exit.
                zIndexAnimatable.snapTo(cards.size.toFloat() - (cards.size - 1))
                cardScaling.animateTo(0.8F, tween(50, easing = FastOutLinearInEasing))
                // The card shrinks to 0.8 over 50 ms before the reorder, so it is small when it
                // moves to the back.
                moveToEnd(0)
            }
        }
    }
}

/**
 * Preview that renders only the theme, with no stack inside it.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
fun HairlineThemePreview() = UnifiedDesignSystemTheme {
}
