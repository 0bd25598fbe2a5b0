/*
 * Shows a searchable, single-choice list of selectable items and reports the user's choice through
 * a callback. ItemSelectionScreen owns the search text and the list scroll state. It passes both
 * to ItemList, which shows the recent items plus the items that match the filter. ItemView draws
 * each row with a flag or no leading icon and a radio button. Tapping a row, or tapping the close
 * action, calls onDone, and the caller decides what happens next.
 */
package com.garmeren.mobrix.foreignpayments.itemselection

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.SearchBarUDS
import com.garmeren.mobrix.design.bars.StickySurface
import com.garmeren.mobrix.design.input.base.TextInputBackgroundColor
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.isScrollingBelowTop
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.ListSubHeaderSize
import com.garmeren.mobrix.design.tables.ListSubHeaderUDS
import com.garmeren.mobrix.design.tables.SeparatorSize
import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.FlagEmojiAssets
import com.garmeren.mobrix.foreignPaymentsData.domains.SelectableItem
import com.garmeren.mobrix.foreignpayments.ItemSelectionScreenLocalizer
import com.garmeren.mobrix.icons.base.UdsIcon
import ypncmcas.t

/**
 * Builds the scaffold with a navigation bar that holds a search field, and fills its body with the
 * filtered item list.
 */
@Composable
fun ItemSelectionScreen(
    recentItems: List<SelectableItem>,
    itemsProvider: () -> List<SelectableItem>,
    selectedItem: SelectableItem?,
    selectableItemType: SelectableItemType,
    localizer: ItemSelectionScreenLocalizer,
    showOnlyName: Boolean = false,
    onDone: (SelectableItem?) -> Unit,
) {
    // The search text is kept here so that the search bar edits it and ItemList filters by it on
    // each recomposition.
    val searchText = remember { mutableStateOf(t.a(89837)) }
    // The same list state goes to the LazyColumn and to isScrollingBelowTop, so the sticky bar
    // reacts to how far the list has scrolled.
    val listState = rememberLazyListState()
    ScaffoldUDS(
        false,
        horizontalAlignment = Alignment.TopCenter,
        backgroundColor = UnifiedDesignSystemTheme.colors.surfaceModal,
        topBar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(localizer.title.getString()),
            rightAction = BarAction.IconBarAction(
                image = UdsIcon.Close.asset,
                contentDescription = localizer.topBarRightActionIconContentDescription.getString()
            ) {
                // Closing hands back the incoming selectedItem unchanged, so dismissing the screen
                // does not alter the selection.
                onDone(selectedItem)
            },
            subHeader = {
                SearchBarUDS(
                    text = searchText.value,
                    onValueChange = { searchText.value = it },
                    onClear = { searchText.value = "" }, onSearch = {},
                    iconDescription = localizer.searchIconContentDescription.getString(),
                    placeholder = localizer.searchTextPlaceholder.getString(),
                    backgroundColor = TextInputBackgroundColor.OnBaseline
                )
            },
            surface = StickySurface.StickyOnBaseline,
            isScrollingBelowTop = isScrollingBelowTop(listState = listState)
        ),
    ) { _ ->
        ItemList(
            recentItems = recentItems,
            allItems = itemsProvider.invoke(),
            localizer = localizer,
            searchText = searchText.value,
            listState = listState,
            selectedItem = selectedItem,
            selectableItemType = selectableItemType,
            showOnlyName = showOnlyName,
            onDone = onDone
        )
    }
}

/**
 * Lists the recent section, when it applies, followed by the filtered full list, or an
 * empty-result view when nothing matches.
 */
@Composable
private fun ItemList(
    recentItems: List<SelectableItem>,
    allItems: List<SelectableItem>,
    localizer: ItemSelectionScreenLocalizer,
    searchText: String,
    listState: LazyListState,
    selectedItem: SelectableItem?,
    selectableItemType: SelectableItemType,
    showOnlyName: Boolean = false,
    onDone: (SelectableItem?) -> Unit,
) {
    LazyColumn(
        state = listState
    ) {
        // The recent section shows only while no query is typed, and only when there are recent
        // items and a recent title.
        if (searchText.isEmpty()) {
            if (recentItems.isNotEmpty() && localizer.recentlyListTitle != null) {
                // The whole recent block, with both subheaders and the separator, is emitted as
                // one lazy item rather than one item per row.
                item {
                    ListSubHeaderUDS(
                        text = localizer.recentlyListTitle?.getString() ?: t.a(89822),
                        size = ListSubHeaderSize.Small
                    )
                    recentItems.forEach {
                        ItemView(
                            item = it,
                            selectedItem = selectedItem,
                            selectableItemType = selectableItemType,
                            showDivider = it != recentItems.last(),
                            showOnlyName = showOnlyName,
                            onDone = onDone
                        )
                    }
                    SeparatorUDS(size = SeparatorSize.MEDIUM)
                    ListSubHeaderUDS(
                        text = localizer.allListTitle?.getString() ?: t.a(89822),
                        size = ListSubHeaderSize.Small
                    )
                }
            }
        }
        // Matching is a case-insensitive substring test on code or name. For example, a query "us"
        // matches an item whose code contains "US" or whose name contains "us". An empty query
        // matches every item.
        val filtered = allItems.filter {
            it.code.contains(
                searchText,
                ignoreCase = true
            ) || it.name.contains(
                searchText,
                ignoreCase = true
            )
        }
        // This also fires when allItems itself is empty, not only when a query matches nothing.
        if (filtered.isEmpty()) {
            item {
                NoSearchResultView(localizer.noSearchResultViewLocalization)
            }
        }
        // Rows are keyed by code, so codes must be unique within the filtered list, because
        // LazyColumn rejects duplicate keys.
        items(count = filtered.size, key = { filtered[it].code }) {
            val item = filtered[it]
            ItemView(
                item = item,
                selectedItem = selectedItem,
                selectableItemType = selectableItemType,
                showOnlyName = showOnlyName,
                onDone = onDone
            )
        }
    }
}

/**
 * Draws one selectable row: a leading flag for currencies and countries, a code/name label, and a
 * radio button that reflects whether this item is the selected one.
 */
@Composable
private fun ItemView(
    item: SelectableItem,
    selectedItem: SelectableItem?,
    selectableItemType: SelectableItemType,
    showDivider: Boolean = true,
    showOnlyName: Boolean = false,
    onDone: (SelectableItem?) -> Unit,
) {
    // The checked state is matched by code and remembered when the row first enters composition.
    // Tapping does not toggle it; the tap is only reported through onDone.
    val checked = remember {
        mutableStateOf(item.code == selectedItem?.code)
    }
    val leading: ListCellUDSLeading =
        when (selectableItemType) {
            SelectableItemType.CURRENCY, SelectableItemType.COUNTRY -> {
                // A CURRENCY item looks up flagByCurrencyCode(item.code) and a COUNTRY item looks
                // up flagByCountryCode. Any null result falls back to the white flag.
                ListCellUDSLeading.Flag(
                    (
                        if (selectableItemType == SelectableItemType.CURRENCY)
                            FlagEmojiAssets.flagByCurrencyCode(item.code)
                        else FlagEmojiAssets.flagByCountryCode(item.code)
                        )
                        ?: FlagEmojiAssets.Flag.WHITE
                )
            }
            else -> {
                ListCellUDSLeading.None
            }
        }
    // With showOnlyName the row shows just the name. Otherwise the code is the label and the name
    // is its caption.
    ListCellUDS(
        label = if (showOnlyName) ListCellUDSLabel.Label(RichText(item.name))
        else ListCellUDSLabel.LabelCaption(RichText(item.code), RichText(item.name)),
        leading = leading,
        trailing = ListCellUDSTrailing.Radio(checked.value),
        showDivider = showDivider
    ) {
        // Every tap reports this row's item, even if it is already the selected one.
        onDone(item)
    }
}

@Composable
@PreviewLightDark
fun ItemSelectionScreenPreview() {
    // The preview renders only an empty theme, with no screen content.
    UnifiedDesignSystemTheme { }
}
