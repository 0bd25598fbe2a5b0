package com.garmeren.mobrix.design.gallerygrid

import StringLookup.StringLookup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.gallerycell.GalleryCellItem
import com.garmeren.mobrix.design.gallerycell.GalleryCellUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * A composable function that displays a grid of selectable gallery cells.
 *
 * It dynamically adjusts the item size based on the window width and supports both single and multiple selection modes.
 *
 * @param items The list of [GalleryCellItem]s to display in the grid.
 * @param modifier The [Modifier] to be applied to the [LazyVerticalGrid].
 * @param multipleSelection If `true`, allows selecting multiple items; otherwise, only one item can be selected at a time.
 * @param onSelectionChanged A lambda that is invoked with the current list of selected items each time a cell is composed.
 */
@Composable
fun GalleryGridUDS(
    items: List<GalleryCellItem>,
    modifier: Modifier = Modifier,
    multipleSelection: Boolean = true,
    onSelectionChanged: (List<GalleryCellItem>) -> Unit,
) {

    val windowInfo = LocalWindowInfo.current
    val density = LocalDensity.current

    // containerSize is in pixels. At density 2.625, 1080 px gives about 411 dp, so each cell is
    // about 137 dp.
    val configuration = LocalConfiguration.current
    val windowDpSize = DpSize(
        width = configuration.screenWidthDp.dp,
        height = configuration.screenHeightDp.dp,
    )

    // Three cells per row, each a third of the window width.
    val itemSize = (windowDpSize.width / 3)

    // Seeded once from the items' own selected flags; with no key, a later change to items does
    // not reset it. The state list recomposes cells when it changes.
    val selectedItems = remember { items.filter { it.selected }.toMutableStateList() }

    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = modifier
            .height(windowDpSize.height),
        state = rememberLazyGridState(),
        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
    ) {

        items(items) { currentItem ->

            val selected = selectedItems
                .any { it.id == currentItem.id }

            // Selection order is 1-based: the second item picked shows 2. indexOfFirst returns -1 for
            // an unselected item, so that cell gets 0.
            val selectionNumber =
                if (multipleSelection) selectedItems.indexOfFirst { it.id == currentItem.id } + 1
                else null

            // Rebuilt whenever this cell's selection or the mode changes, so the captured flag
            // matches the current state.
            val onClick: (GalleryCellItem) -> Unit = remember(
                key1 = selected,
                key2 = multipleSelection,
            ) {
                { item ->
                    when {
                        selected -> selectedItems.removeAll { it.id == item.id }
                        // In single mode a new item is added only when nothing is selected, so the
                        // current selection must be tapped off first.
                        !multipleSelection && selectedItems.isEmpty() -> selectedItems.add(item)
                        multipleSelection -> selectedItems.add(item)
                    }
                }
            }

            GalleryCellUDS(
                item = currentItem,
                size = itemSize,
                badgeCount = selectionNumber,
                selected = selected,
                onClick = onClick,
            )

            // Runs on every composition of every cell and passes the state list itself.
            onSelectionChanged(selectedItems)
        }
    }
}

@Preview
@Composable
fun GalleryGridUDSPreview() {
    UnifiedDesignSystemTheme {
        GalleryGridExample()
    }
}

@Composable
private fun GalleryGridExample() {
    GalleryGridUDS(
        items = (0..11)
            .map { itemId ->
                GalleryCellItem(
                    id = itemId.toString(),
                    painter = painterResource(id = R.drawable.ui_ic_checkmark_outlined),
                    contentDescription = StringLookup.lookup(25020),
                )
            },
        onSelectionChanged = { items -> },
    )
}
