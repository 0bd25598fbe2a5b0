/*
 * Shows a searchable list of strings inside a design-system scaffold and reports the chosen item,
 * or null, through onDone. The screen keeps the search text in remembered state and updates it
 * from the search field in the top bar. It passes that text down through Content to ItemList,
 * which filters the items again on each recomposition. onDone is wired both to the close action
 * and to every row. One LazyListState drives the list and also tells the top bar how far the list
 * has scrolled.
 */
package com.garmeren.mobrix.itemselection

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.SearchBarUDS
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.isScrollingBelowTop
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon

import gaiet.K

@Composable
fun ItemSelectionScreen(
    items: List<String>,
    localization: ItemSelectionScreenLocalization = ItemSelectionScreenLocalization(),
    selectedItem: String?,
    onDone: (String?) -> Unit,
) {
    // The search text is kept across recompositions, and each edit recomposes the list with the
    // new filter. Its starting value comes from K.a.
    var searchString by remember {
        mutableStateOf(K.a(34072))
    }
    // The same list state feeds the list and the top bar's isScrollingBelowTop flag, so the bar
    // follows the list's scroll position.
    val scrollState = rememberLazyListState()
    val isScrollingBelowTop = scrollState.isScrollingBelowTop()

    ScaffoldUDS(
        false,
        topBarModel = NavigationBarUDS(
            title = BarTitle.TextBarTitle(
                text = localization.title.getString()
            ),
            isScrollingBelowTop = isScrollingBelowTop,
            rightAction = BarAction.IconBarAction(
                image = UdsIcon.Close.asset,
                contentDescription = localization.topBarRightActionIconContentDescription.getString(),
                // Closing the screen reports no selection
                onClick = remember(onDone) {
                    { onDone(null) }
                }
            ),
            subHeader = {
                SearchBarUDS(
                    text = searchString,
                    onValueChange = { searchString = it },
                    onSearch = {
                        searchString = it
                    },
                    iconDescription = localization.searchIconContentDescription.getString(),
                    placeholder = localization.searchTextPlaceholder.getString(),
                )
            }
        )
    ) {
        // Selection events from the rows go straight back to the caller through onDone. The screen
        // keeps no selection of its own, so the caller decides which item counts as selected.
        Content(
            items = items,
            searchString = searchString,
            scrollState = scrollState,
            selectedValue = selectedItem,
            onDone = onDone,
        )
    }
}

@Composable
private fun Content(
    items: List<String>,
    searchString: String,
    scrollState: LazyListState,
    selectedValue: String?,
    onDone: (String?) -> Unit,
) {
    // The full-size column gives the list the whole content area of the scaffold.
    Column(
        modifier = Modifier
            .fillMaxSize(),
    ) {
        ItemList(
            items = items,
            searchString = searchString,
            scrollState = scrollState,
            selectedValue = selectedValue,
            onDone = onDone
        )
    }
}

@Composable
private fun ItemList(
    items: List<String>,
    searchString: String,
    scrollState: LazyListState,
    selectedValue: String?,
    onDone: (String?) -> Unit,
) {
    LazyColumn(
        state = scrollState
    ) {
        // The filter ignores case, so a search for "ap" keeps "Apple" and "Grape" and drops
        // "Banana". Each item is also its own key, so every string must be unique, because
        // LazyColumn rejects duplicate keys.
        items(
            items = items.filter { item ->
                item.contains(searchString, ignoreCase = true)
            },
            key = { item -> item },
        ) { item ->
            ItemSelectionItemView(
                item = item,
                selectedValue = selectedValue,
                onDone = onDone
            )
        }
    }
}

@Preview
@Composable
fun ItemSelectionScreenPreview() {
    UnifiedDesignSystemTheme {
    }
}
