package com.garmeren.mobrix.design.tables.indicator

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.painterResource
import com.garmeren.mobrix.icons.base.UdsIcon

import kotlinx.coroutines.launch

import strings.StringLookup

import kotlin.math.abs

/**
 * Displays a vertical alphabetic indicator with a drag-to-select functionality.
 *
 * This component draws a vertical track beside the content that allows users to quickly navigate through a long list.
 * Dragging along the track selects a letter, and a pointer showing the current letter provides
 * visual feedback while the letter indicator is visible.
 *
 * @param state The [AlphabeticIndicatorStateUDS] that manages the state of this indicator.
 *              The state is used to determine the selected index and handle drag events.
 * @param modifier An optional [Modifier] to be applied to the component.
 * @param tags Optional [AlphabeticIndicatorStateUDSTestTags] to attach test tags to specific parts of the indicator.
 * @param content The content displayed behind the indicator. Typically, this is a `LazyColumn`.
 */
@Composable
fun AlphabeticIndicatorUDS(
    state: AlphabeticIndicatorStateUDS,
    modifier: Modifier = Modifier,
    tags: AlphabeticIndicatorStateUDSTestTags = AlphabeticIndicatorStateUDSTestTags(),
    content: @Composable () -> Unit,
) {
    // This stays 0.dp until the track is first measured. Until then, every offset is 0 and the
    // position indicator has no height.
    val itemHeight = remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current

    // Calculates the vertical pixel offsets for each letter in the alphabet based on the scroll track height.
    val offsets by remember(itemHeight.value) {
        derivedStateOf {
            val numberOfItems = state.alphabet.size
            val singleItemHeight = with(density) { itemHeight.value.toPx() }

            (0 until numberOfItems).associateWith {
                singleItemHeight * it
            }
        }
    }

    val coroutineScope = rememberCoroutineScope()
    // Width and corner radius of the scroller track.
    val offsetEdges = 6.dp
    // This is the top edge of the selected slot, shared by the track indicator and the pointer.
    val positionOfSelectedIndex = itemHeight.value * state.current.index

    // Content is drawn first so the indicator lies on top of it.
    Box(modifier = Modifier.fillMaxSize()) {

        // The main content of the screen, typically a LazyColumn.
        Box(Modifier.fillMaxSize()) {
            content()
        }

        Box(
            modifier = modifier
                .align(Alignment.CenterEnd)
                .fillMaxHeight()
                .padding(vertical = UnifiedDesignSystemTheme.spaces.padding_5_5),
            contentAlignment = Alignment.TopEnd
        ) {
            // The interactive area that captures drag gestures.
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .pointerInput(Unit) {
                        // The key is Unit, so the detector is never restarted. Drag events still
                        // see current offsets because the delegated local is read at each call.
                        detectVerticalDragGestures(
                            onDragStart = { state.onDragStart() },
                            onDragEnd = { coroutineScope.launch { state.onDragEnd() } },
                            onVerticalDrag = { change, _ ->
                                updateSelectedIndexIfNeeded(state, offsets, change.position.y)
                            }
                        )
                    }) {
                // Each letter gets an equal share of the track height. For example, a 260dp track
                // with 26 letters gives 10dp per slot. Writing this state during composition
                // triggers the offsets to be recomputed.
                itemHeight.value = maxHeight / state.alphabet.size
            }

            // The visual representation of the scrollable track.
            Box(
                modifier = Modifier
                    .testTag(tags.scrollingArea)
                    .width(offsetEdges)
                    .fillMaxHeight()
                    .background(
                        UnifiedDesignSystemTheme.colors.surfaceElevation,
                        RoundedCornerShape(offsetEdges)
                    )
            )

            // The visual indicator of the current position on the track.
            Box(
                modifier = Modifier
                    .testTag(tags.scrollingIndicator)
                    .width(offsetEdges)
                    .height(itemHeight.value)
                    .offset {
                        // This is read in the layout phase, so moving the indicator needs no
                        // recomposition of this box.
                        IntOffset(x = 0, y = positionOfSelectedIndex.roundToPx())
                    }
                    .background(
                        UnifiedDesignSystemTheme.colors.surfaceAccent, RoundedCornerShape(offsetEdges)
                    )
            )


            // A temporary pointer that appears to give more context about the selection.
            AnimatedVisibility(
                visible = state.showLetterIndicator,
                enter = EnterTransition.None,
                exit = fadeOut()
            ) {
                val size = UnifiedDesignSystemTheme.spaces.padding_5_5
                val offsetView = UnifiedDesignSystemTheme.spaces.padding_2_0

                Box(
                    modifier = Modifier
                        .testTag(tags.pointer)
                        .offset {
                            // The pointer is moved left by the track width plus a gap, and up by
                            // its own size, so its bottom edge meets the selected slot's top. Its
                            // square bottom-end corner faces the track.
                            IntOffset(
                                x = (-offsetEdges - offsetView).roundToPx(),
                                y = positionOfSelectedIndex.roundToPx() - size.roundToPx()
                            )
                        }
                        .size(size)
                        .background(
                            UnifiedDesignSystemTheme.colors.surfaceAccent, RoundedCornerShape(
                                topStart = size / 2, topEnd = size / 2, bottomEnd = 0.dp, bottomStart = size / 2
                            )
                        ), contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = state.current.letter.toString(),
                        color = UnifiedDesignSystemTheme.colors.tintOnAccent,
                        style = UnifiedDesignSystemTheme.typography.body1
                    )
                }
            }
        }
    }
}

private fun updateSelectedIndexIfNeeded(
    uds: AlphabeticIndicatorStateUDS,
    offsets: Map<Int, Float>, y: Float
) {
    // Each offset is the top edge of a slot, so the letter chosen is the one whose top edge lies
    // nearest the finger. For example, with 20px slots and y = 25, the differences are 25, 5, 15
    // and so on, which picks index 1.
    val differences = offsets.mapValues { (_, value) -> abs(value - y) }
    // This is null only when the map is empty, and then the selection is left unchanged.
    val closestIndex = differences.minByOrNull { (_, difference) -> difference }

    closestIndex?.let {
        // The index is written only when it differs, so repeated drag events inside one slot cause
        // no state writes.
        if (uds.current.index != it.key) uds.setIndex(it.key)
    }
}

@Composable
fun AlphabeticIndicatorUDSPreview() {
    UnifiedDesignSystemTheme {

    }
}

@Composable
fun AlphabeticIndicatorUDSExample() {
    val letters = listOf('D', 'E', 'B', 'W')
    val numberOfItems = 5
    // This builds 4 letters × 5 = 20 items, each starting with its letter.
    val allItems = buildList {
        letters.forEach { letter ->
            addAll(List(numberOfItems) {
                "$letter$it${StringLookup.lookup(88642)}"
            })
        }
    }

    val listState = rememberLazyListState()
    val indicatorUDSState = rememberAlphabeticIndicatorStateUDS()
    // Items are grouped by their uppercased first character, which must match an entry in the
    // alphabet.
    indicatorUDSState.synchronizeListWithIndicator(lazyListState = listState, listItems = allItems) { it.first().uppercaseChar() }

    AlphabeticIndicatorUDS(state = indicatorUDSState) {
        LazyColumn(state = listState) {
            items(allItems) { item ->
                ListCellUDS(
                    label = ListCellUDSLabel.Label(label = RichText(item)),
                    trailing = ListCellUDSTrailing.IconAction(
                        icon = painterResource(icon = UdsIcon.Add),
                        contentDescription = StringLookup.lookup(1457),
                        onClick = {},
                    ),
                    showDivider = true
                )
            }
        }
    }
}
