/*
 * Shows a searchable list of currencies and hands the user's choice back to the caller through a
 * single onDone callback. CurrencySelectionScreen owns the search text and the scroll state and
 * passes both into CurrencyList. CurrencyList filters the currencies and renders one
 * CurrencyItemView row per match. Tapping a row reports that row's currency, while the close
 * action reports the selectedCurrencyItem that was passed in, so the screen never stores a new
 * selection of its own.
 */
package com.garmeren.mobrix.foreignpayments.currencySelection

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview

import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.SearchBarUDS
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.isScrollingBelowTop
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.FlagEmojiAssets
import com.garmeren.mobrix.foreignPaymentsData.domains.CurrencyItem
import com.garmeren.mobrix.foreignpayments.CurrencySelectionScreenLocalizer
import com.garmeren.mobrix.icons.base.UdsIcon

import gaiet.K

/*
 * Lets the user pick a currency from a searchable list; closing the screen
 * reports the currently selected currency back through onDone.
 */
@Composable
public fun CurrencySelectionScreen(
    currencies: List<CurrencyItem>,
    selectedCurrencyItem: CurrencyItem?,
    localizer: CurrencySelectionScreenLocalizer,
    onDone: (CurrencyItem?) -> Unit,
) {
    // The search text is held here so the search bar and the list read the same value; its initial
    // value comes from K.a, and typing or clearing replaces it.
    var searchString by remember { mutableStateOf(K.a(69716)) }
    // One scroll state is shared: the list scrolls with it, and the navigation bar reads
    // isScrollingBelowTop from it.
    val scrollState = rememberLazyListState()
    ScaffoldUDS(
        isLoading = false,
        navigationBar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(text = localizer.title.getString()),
            rightAction = BarAction.IconBarAction(
                image = UdsIcon.Close.asset,
                contentDescription = localizer.topBarRightActionIconContentDescription.getString(),
                onClick = { onDone.invoke(selectedCurrencyItem) },
            ),
            isScrollingBelowTop = scrollState.isScrollingBelowTop(),
            subHeader = {
                SearchBarUDS(
                    text = searchString,
                    onValueChange = { searchString = it },
                    onClear = { searchString = "" }, onSearch = {},
                    iconDescription = localizer.searchIconContentDescription.getString(),
                    placeholder = localizer.searchTextPlaceholder.getString(),
                )
            }
        ),
        contentAlignment = Alignment.TopCenter,
    ) {
        CurrencyList(
            currencies = currencies,
            searchString = searchString,
            scrollState = scrollState,
            selectedCurrencyItem = selectedCurrencyItem,
            onDone = onDone,
        )
    }
}

@Composable
private fun CurrencyList(
    currencies: List<CurrencyItem>,
    searchString: String,
    scrollState: LazyListState,
    selectedCurrencyItem: CurrencyItem?,
    onDone: (CurrencyItem?) -> Unit,
) {
    LazyColumn(state = scrollState) {
        // A currency stays in the list when its code or its name contains the search text,
        // ignoring case, so "eur" keeps a row whose code is "EUR". The filter runs again whenever
        // the search text changes, and clearing the search keeps every currency.
        val currencyList = currencies.filter {
            it.currencyCode.contains(searchString, ignoreCase = true) || it.currencyName.contains(searchString, ignoreCase = true)
        }

        // Rows are keyed by currencyCode, so codes must be unique within the filtered list,
        // because LazyColumn rejects duplicate keys.
        items(
            items = currencyList,
            key = { it.currencyCode },
            itemContent = {
                CurrencyItemView(it, selectedCurrencyItem, onDone)
            },
        )
    }
}

@Composable
private fun CurrencyItemView(
    currencyItem: CurrencyItem,
    selectedCurrencyItem: CurrencyItem?,
    onDone: (CurrencyItem?) -> Unit,
) {
    // A row counts as selected when its code equals the selected item's code, and with no selected
    // item no row is selected. Keying remember on both codes recomputes the flag when either code
    // changes.
    val isSelected = remember(currencyItem.currencyCode, selectedCurrencyItem?.currencyCode) { mutableStateOf(currencyItem.currencyCode == selectedCurrencyItem?.currencyCode) }
    ListCellUDS(
        label = ListCellUDSLabel.LabelCaption(
            label = currencyItem.currencyCode,
            caption = currencyItem.currencyName,
        ),
        leading = ListCellUDSLeading.Flag(
            flag = FlagEmojiAssets.flagByCurrencyCode(currencyItem.currencyCode) ?: FlagEmojiAssets.Flag.WHITE,
        ),
        trailing = ListCellUDSTrailing.Radio(isSelected = isSelected.value),
        onClick = { onDone.invoke(currencyItem) },
    )
}

@Preview(showSystemUi = true)
@Composable
public fun CurrencySelectionScreenPreview() {
    UnifiedDesignSystemTheme {
    }
}
