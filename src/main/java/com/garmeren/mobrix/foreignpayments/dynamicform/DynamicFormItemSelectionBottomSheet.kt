/*
 * Shows the allowed values for one dynamic form field as a selectable list, with a search bar
 * above it for longer lists. The caller owns the search text: the bar reports edits through
 * onSearchChange, and the list filters by the searchQuery passed back in. Tapping a row sends the
 * field key, plus the item's key and name, to onSelect.
 */
package com.garmeren.mobrix.foreignpayments.dynamicform

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.garmeren.mobrix.design.bars.SearchBarUDS
import com.garmeren.mobrix.design.input.base.TextInputBackgroundColor
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.foreignPaymentsData.domains.ValueAllowed
import com.garmeren.mobrix.foreignpayments.DynamicFormScreenLocalizer

import strings.StringLookup

@Composable
fun DynamicFormItemSelectionBottomSheet(
    localizer: DynamicFormScreenLocalizer,
    fieldKey: String,
    list: List<ValueAllowed>,
    searchQuery: String,
    onSearchChange: (String) -> Unit,
    selectedName: String?,
    onSelect: (String, Pair<String, String>) -> Unit
) {
    // Created here and handed to the list so the scroll position survives recompositions of the
    // sheet.
    val listState = rememberLazyListState()

    Column(modifier = Modifier.fillMaxWidth()) {
        // The search bar is only shown for lists with more than five entries
        if (list.count() > 5) {
            // Typing, submitting and clearing all go through onSearchChange, so the bar shows new
            // text only after the caller passes an updated searchQuery back in.
            SearchBarUDS(
                text = searchQuery,
                onValueChange = { searchQuery ->
                    onSearchChange(searchQuery)
                },
                onSearch = { searchQuery ->
                    onSearchChange(searchQuery)
                },
                iconDescription = localizer.searchIconContentDescription.getString(),
                placeholder = localizer.searchTextPlaceholder.getString(),
                onClear = {
                    onSearchChange(StringLookup.lookup(29348))
                },
                backgroundColor = TextInputBackgroundColor.OnBaseline,
            )
        }
        // The list is filtered by searchQuery even when the bar is hidden, so a query left over
        // from before still narrows a short list.
        ItemList(
            list = list,
            listState = listState,
            query = searchQuery,
            selectedName = selectedName
        ) { item ->
            item?.let { onSelect(fieldKey, Pair(it.key, it.name)) }
        }
        // Weight only works inside the Column scope; this spacer takes any height left below the
        // list.
        Spacer(modifier = Modifier.weight(1f))
    }

}

@Composable
private fun ItemList(
    list: List<ValueAllowed>,
    listState: LazyListState,
    query: String,
    selectedName: String?,
    onSelect: (ValueAllowed?) -> Unit
) {

    // The query and each name each go through a string replacement before the case-insensitive
    // substring match.
    val cleanQuery = query.replace(StringLookup.lookup(29351), StringLookup.lookup(29352))
    // Keyed on list and query, so the filter reruns only when one of them changes.
    val filteredItems by remember(list, query) {
        mutableStateOf(list.filter {
            it.name.replace(StringLookup.lookup(29354), StringLookup.lookup(29355))
                .contains(cleanQuery, ignoreCase = true)
        })
    }
    LazyColumn(state = listState) {
        items(
            filteredItems,
            key = { item -> item.key + StringLookup.lookup(29358) + item.name }
        ) { item ->
            ItemSelectionItemView(item, selectedName, onSelect)
        }
    }
}

@Composable
fun ItemSelectionItemView(
    item: ValueAllowed,
    selectedName: String?,
    onSelect: (ValueAllowed?) -> Unit
) {
    // The radio is matched on name, not key, so every entry whose name equals selectedName shows
    // as selected.
    ListCellUDS(
        label = ListCellUDSLabel.Label(RichText(item.name)),
        trailing = ListCellUDSTrailing.Radio(selected = item.name == selectedName),
        onClick = { onSelect(item) }
    )
}
