/*
 * Builds the content of a ConstraintLayout for a card stack: an optional vertical pagination
 * column constrained beside a fixed-size box that draws up to three cards. All inputs arrive as
 * constructor fields, mostly Compose state holders shared with the caller, so each invocation
 * reads the current card list, pager position, dragged card and vertical offset. The card drag
 * callbacks write back into those same holders, and a drag end launches an animation that updates
 * them further. After every composition a copy of the constraint set is stored in start and end
 * the first time, and later copies are pushed to the channel.
 */
package com.garmeren.mobrix.design.cards

import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.garmeren.mobrix.design.pager.VerticalPaginationCircles
import com.garmeren.mobrix.design.pager.VerticalPaginationTestTags
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.ifThen
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

    class CardStackUDSConstraintLayoutContent(
        private val contentTracker: MutableState<Unit>,
        private val compositionSource: Ref<CompositionSource>,
        private val scope: ConstraintLayoutScope,
        private val channel: Channel<Any>,
        private val start: MutableState<Any?>,
        private val end: MutableState<Any?>,
        private val showPaginationInlined: Boolean,
        private val showPaginationPlusSignInlined: Boolean,
        private val verticalPaginationTestTagsInlined: VerticalPaginationTestTags,
        private val onPaginationRotatesInlined: () -> Unit,
        private val pagerPositionDelegateInlined: MutableIntState,
        private val selectedCardPositionInlined: Int,
        private val onSwipedLeftOrRightInlined: ((Float) -> Unit)?,
        private val cardsDelegateInlined: MutableState<List<Card>>,
        private val verticalPaginationPaddingsInlined: kotlin.jvm.internal.Ref.FloatRef,
        private val draggingCardDelegateInlined: MutableState<TempCard?>,
        private val onDragStartedInlined: ((Card) -> Unit)?,
        private val onLongPressedInlined: () -> Unit,
        private val onDragStoppedInlined: (() -> Unit)?,
        private val onCardMovedBackInlined: () -> Unit,
        private val positionYDelegateInlined: MutableFloatState,
    ) {

        /**
         * Must run inside the ConstraintLayout content slot, since it resets and fills the scope
         * passed in.
         */
        @Composable
        operator fun invoke() {
            // Assigning the tracker state on every pass records that the content lambda ran.
            contentTracker.value = Unit
            // Only an Unknown source is overwritten, so a source already set elsewhere is kept.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // Clearing the scope first lets createRefs hand out references in the same order on
            // each recomposition, so the constraints below keep matching their composables.
            scope.reset()

            // define refs
            val (refPag, refCards) = scope.createRefs()

            if (showPaginationInlined) {
                // pagination state
                val pagerPosition = pagerPositionDelegateInlined.intValue
                // The circle count is capped at 12 while numberOfCards keeps the real size, for
                // example 20 cards give 12 circles and 20 as the total.
                val pageCount = if (cardsDelegateInlined.value.size <= 12) cardsDelegateInlined.value.size else 12
                val numberOfCards = cardsDelegateInlined.value.size

                VerticalPaginationCircles(pagerPosition,
                    pageCount, numberOfCards, showPaginationPlusSignInlined,
                    with(scope) {
                        Modifier.constrainAs(
                            refPag,
                            paginationConstraints(refCards, verticalPaginationPaddingsInlined)
                        )
                    }.padding(start = UnifiedDesignSystemTheme.spaces.padding_1_0),
                    verticalPaginationTestTagsInlined,
                    remember(
                        onPaginationRotatesInlined,
                        pagerPositionDelegateInlined,
                        selectedCardPositionInlined
                    ) {
                        paginationRotation(
                            onPaginationRotatesInlined,
                            selectedCardPositionInlined,
                            pagerPositionDelegateInlined
                        )
                    })

            }

            val coroutineScope = rememberCoroutineScope()
            // Horizontal drag deltas go straight to the swipe callback. When the callback is null
            // the modifier below is never attached, so this state stays unused.
            val swipeState = rememberDraggableState { value: Float ->
                onSwipedLeftOrRightInlined?.invoke(value)
            }

            val swipeModifier = Modifier
                .height(196.dp)
                .width(cardWidth)
                .ifThen(onSwipedLeftOrRightInlined != null) {
                    swipeDragModifier(swipeState)
                }

            // The constraints object is remembered so the same instance is passed to constrainAs
            // on every recomposition.
            val cardsConstraints = remember { CardStackUDSCardConstraints }
            Box(
                modifier = with(scope) { swipeModifier.constrainAs(refCards, cardsConstraints) }
            ) {
                // Only the first three cards are composed. Keying on both slot index and card ID
                // gives a card moving into a new slot fresh state.
                cardsDelegateInlined.value.take(3).forEachIndexed { i, card ->
                    key(i, card.cardID) {

                        // itemsOnTop is the size of the whole list, not of the three drawn, for
                        // example 7 with 7 cards.
                        val itemsOnTop = cardsDelegateInlined.value.size
                        CardItem(card,
                            i,
                            itemsOnTop,
                            draggingCardDelegateInlined.value,
                            remember(
                                draggingCardDelegateInlined,
                                onDragStartedInlined,
                                cardsDelegateInlined
                            ) {
                                cardDragStart(
                                    onDragStartedInlined,
                                    draggingCardDelegateInlined,
                                    cardsDelegateInlined
                                )
                            },
                            onLongPressedInlined,
                            remember(draggingCardDelegateInlined) {
                                cardLongPress(draggingCardDelegateInlined)
                            },
                            positionYDelegateInlined.floatValue,
                            onDragEnd = remember(
                                onDragStoppedInlined,
                                coroutineScope,
                                cardsDelegateInlined,
                                draggingCardDelegateInlined,
                                i,
                                pagerPositionDelegateInlined,
                                onCardMovedBackInlined
                            ) {
                                { x, move, positionX, positionY, scale ->
                                    onDragStoppedInlined?.invoke()

                                    // The animation runs in the composition's scope, so it is
                                    // cancelled if this content leaves the composition.
                                    // onDragStopped has already been called before it starts.
                                    coroutineScope.launch {
                                        animateCardDragEnd(
                                            positionX,
                                            positionY,
                                            scale,
                                            x,
                                            i,
                                            move,
                                            cardsDelegateInlined,
                                            draggingCardDelegateInlined,
                                            pagerPositionDelegateInlined,
                                            onCardMovedBackInlined
                                        )
                                    }
                                }
                            })
                    }
                }
            }

            // the first constraint set fills start and end, later ones are sent to the channel
            SideEffect {
                // The container is cloned because the scope reuses and mutates it on the next
                // composition, which would otherwise change sets already stored or sent.
                val sets = scope.containerObject
                val new = RawConstraintSet(sets.clone())
                if (start.value == null || end.value == null) {
                    start.value = new
                    // On the first pass both start and end point to the same set.
                    end.value = start.value
                } else {
                    // trySend does not suspend, which fits SideEffect since it runs outside a
                    // coroutine. Its result is not checked.
                    channel.trySend(new)
                }
            }
        }
    }
