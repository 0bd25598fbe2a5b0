/*
 * Draws one row of a selection list: a list cell labeled with the item text and a trailing radio
 * that is checked when the item equals the current selection. Tapping the row only reports the
 * item through onDone. The row never sets its own checked state, so the caller must pass a new
 * selectedValue for the radio to change. A preview renders one unselected row inside the theme.
 */
package com.garmeren.mobrix.itemselection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import StringLookup.StringLookup

@Composable
fun ItemSelectionItemView(
    item: String,
    selectedValue: String?,
    onDone: (String) -> Unit,
) {
    // Keyed on item and selectedValue, so a later selectedValue updates the radio.
    var isChecked by remember(item, selectedValue) { mutableStateOf(item == selectedValue) }

    // A null selectedValue never equals the non-null item, so no row is checked.
    ListCellUDS(
        label = ListCellUDSLabel.Label(item),
        onClick = {
            onDone(item)
        },
        trailing = ListCellUDSTrailing.Radio(checked = isChecked)
    )
}

@Composable
fun ItemSelectionItemViewPreview() {
    // The theme wraps the row so the cell renders with design-system styling.
    UnifiedDesignSystemTheme {
        ItemSelectionItemView(
            item = StringLookup.lookup(100754),
            selectedValue = null,
            onDone = { }
        )
    }
}
