/*
 * Builds a list cell that slides sideways to reveal rows of action buttons on its start or end
 * side. SwipedListCellUDS turns the button lists into pixel widths and anchor-offset functions,
 * then hands them with the button rows and the cell content to SwipeContentUDS. SwipeContentUDS
 * builds drag anchors from those functions and pushes them into the shared state's
 * anchoredDraggableState. It draws the buttons for the current swipe direction beneath the content
 * row, which is shifted by the live drag offset. A preview and an example show a cell with two
 * start buttons.
 */
package com.garmeren.mobrix.design.tables.swipe

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import ypncmcas.t
import kotlin.math.roundToInt

/**
 * ## Description
 * Expandable ListCell, which hides buttons and sets them to predefined area. They can be expanded
 * by left or right swipes.
 * */
@Composable
fun SwipedListCellUDS(
    modifier: Modifier = Modifier,
    state: SwipedListCellUDSState = rememberSwipedListCellUDSState(),
    startButtons: List<SwipedListCellButtonUDS> = emptyList(),
    endButtons: List<SwipedListCellButtonUDS> = emptyList(),
    tag: SwipedListCellUDSTestTag = SwipedListCellUDSTestTag(),
    content: @Composable () -> Unit,
) {
    // The widths are given in Dp and converted to pixels with the current density, because drag
    // anchors and offsets are measured in pixels.
    val buttonWidth = SwipedListCellButtonUDS.buttonWidth
    val wideButtonWidth = SwipedListCellButtonUDS.wideButtonWidth
    val localDensity = LocalDensity.current
    val buttonWidthPx = with(localDensity) { buttonWidth.toPx() }
    val wideButtonWidthPx = with(localDensity) { wideButtonWidth.toPx() }

    // A side with a single button uses the wide width, and two or more use the normal width. For
    // example, two start buttons give an anchor at 2 × buttonWidthPx. An empty list also picks the
    // wide width, but it goes unused because no offset is passed for that side.
    val startWidth = if (startButtons.size > 1) buttonWidthPx else wideButtonWidthPx
    val endWidth = if (endButtons.size > 1) buttonWidthPx else wideButtonWidthPx

    SwipeContentUDS(
        modifier = modifier.semantics {
            // The whole cell gets the container test tag.
            testTag = tag.swipedListCellContainer
        },
        state = state,
        startContent = {
            if (startButtons.isNotEmpty()) {
                // matchParentSize sizes the button row to the Box, which takes its size from the
                // content row, so the buttons span the cell's full height.
                Row(modifier = Modifier.matchParentSize()) {
                    // Each button's tag is the shared button tag followed by its index in this
                    // side's list. The button is drawn wide only when it is alone.
                    startButtons.forEachIndexed { index, it ->
                        it.Composable(
                            testTag = tag.button + index,
                            wide = startButtons.size == 1
                        )
                    }
                }
            }
        },
        startOffset = if (startButtons.isNotEmpty()) {
            { _: Float -> startButtons.size * startWidth }
        } else null,
        endContent = {
            if (endButtons.isNotEmpty()) {
                // Arrangement.End packs the end buttons against the end edge, which the content
                // uncovers when it slides toward the start.
                Row(
                    modifier = Modifier.matchParentSize(),
                    horizontalArrangement = Arrangement.End
                ) {
                    endButtons.forEachIndexed { index, it ->
                        it.Composable(
                            testTag = tag.button + index,
                            wide = endButtons.size == 1
                        )
                    }
                }
            }
        },
        endOffset = if (endButtons.isNotEmpty()) {
            { _: Float -> -endButtons.size * endWidth }
        } else null,
        rowContent = {
            Box(
                modifier = Modifier
                    .background(UnifiedDesignSystemTheme.colors.surfaceBaseline)
            ) {
                // The content sits on an opaque surface background, so the buttons beneath show
                // only where the row has moved away.
                content()
            }
        }
    )
}

/**
 * ListCell supporting swipes.
 * */
@Composable
private fun SwipeContentUDS(
    modifier: Modifier = Modifier,
    state: SwipedListCellUDSState = rememberSwipedListCellUDSState(),
    startContent: @Composable BoxScope.() -> Unit = {},
    startOffset: ((maxWidth: Float) -> Float)? = null,
    endContent: @Composable BoxScope.() -> Unit = {},
    endOffset: ((maxWidth: Float) -> Float)? = null,
    enabled: Boolean = true,
    rowContent: @Composable RowScope.() -> Unit,
) {
    // BoxWithConstraints exposes the maximum width in pixels, which is passed to each offset
    // function. The functions given by SwipedListCellUDS ignore it.
    BoxWithConstraints(modifier) {
        val maxWidth = constraints.maxWidth.toFloat()
        // Default sits at 0, SwipedToEnd at a positive offset and SwipedToStart at a negative one.
        // A side without an offset function gets no anchor, so the drag cannot settle there.
        val anchors = DraggableAnchors {
            SwipedListCellUDSValue.Default at 0f
            startOffset?.let {
                SwipedListCellUDSValue.SwipedToEnd at it(maxWidth)
            }
            endOffset?.let {
                SwipedListCellUDSValue.SwipedToStart at it(maxWidth)
            }
        }
        // SideEffect pushes the new anchors after every successful composition, so changes to
        // button count or density reach the drag state.
        SideEffect { state.anchoredDraggableState.updateAnchors(anchors) }

        // In right-to-left layouts the drag direction is reversed, so a swipe toward the end still
        // moves toward the SwipedToEnd anchor.
        val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
        Box(
            modifier = Modifier.anchoredDraggable(
                state = state.anchoredDraggableState,
                orientation = Orientation.Horizontal,
                enabled = enabled,
                reverseDirection = isRtl,
            ),
            contentAlignment = Alignment.TopStart
        ) {
            // Only the buttons for the active swipe direction are drawn. When there is no
            // direction, nothing is drawn behind the row.
            when (state.swipeDirection) {
                SwipeDirection.StartToEnd -> startContent()
                SwipeDirection.EndToStart -> endContent()
                null -> Unit
            }
            // The content row is placed after the buttons so it draws on top of them.
            Row(
                modifier = Modifier.offset {
                    // The offset is read inside the placement lambda, so drag frames move the row
                    // without recomposition. requireOffset throws if the anchors have not yet set
                    // an offset.
                    IntOffset(state.anchoredDraggableState.requireOffset().roundToInt(), 0)
                }
            ) { rowContent() }
        }
    }
}

/**
 * The preview renders the example once for each theme.
 */
@Composable
@Preview
fun SwipedListCellUDSPreview() {
    AllThemesColumnUDS { SwipedListCellUDSExample() }
}

/**
 * The example has two start buttons and no end buttons, so the cell can only be swiped toward the
 * end, to 2 × buttonWidthPx. Each button shows a short toast when tapped.
 */
@Composable
fun SwipedListCellUDSExample() {
    val context = LocalContext.current
    SwipedListCellUDS(
        startButtons = listOf(
            SwipedListCellButtonUDS(
                icon = R.drawable.ui_ic_trash,
                iconContentDescription = t.a(82800),
                onClick = {
                    Toast.makeText(context, t.a(82802), Toast.LENGTH_SHORT).show()
                },
            ),
            SwipedListCellButtonUDS(
                icon = R.drawable.ui_ic_edit,
                iconContentDescription = t.a(82801),
                style = SwipedListCellButtonUDSStyle.SecondarySolid,
                onClick = {
                    Toast.makeText(context, t.a(82803), Toast.LENGTH_SHORT).show()
                },
            )
        )
    ) {
        // The swiped content is a plain title-and-description cell.
        DefaultListCellUDS(title = strings.a(S.S_3_0003400_SIEHE_UNTEN), description = strings.a(S.S_3_0005205_SIEHE_UNTEN))
    }
}

// A plain list cell with a title and a description line below it.
@Composable
private fun DefaultListCellUDS(title: String, description: String) = ListCellUDS(
    label = ListCellUDSLabel.LabelCaption(
        label = com.garmeren.mobrix.design.text.RichText(title),
        caption = com.garmeren.mobrix.design.text.RichText(description),
    ),
)
