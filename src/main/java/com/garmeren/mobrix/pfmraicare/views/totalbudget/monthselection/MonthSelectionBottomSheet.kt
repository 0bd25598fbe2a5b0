/*
 * Draws a column of month rows with the latest date at the top. Each row shows a localized title
 * built from the month name and a radio marker. Tapping a row passes that item back through
 * onItemClicked.
 */
package com.garmeren.mobrix.pfmraicare.views.totalbudget.monthselection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview

import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.pfmraicare.MonthListItem
import com.garmeren.mobrix.pfmraicare.common.toMonthName

/**
 * A row's radio is checked when its date equals selectedItem's date, so it can be checked even
 * when other fields of the two items differ.
 */
@Composable
fun MonthSelectionBottomSheet(
    list: List<MonthListItem>,
    selectedItem: MonthListItem,
    onItemClicked: (MonthListItem) -> Unit,
    localizer: MonthSelectionBottomSheetLocalizer
) {
    // Dividers are decided by index in the sorted sequence. Sorting keeps the size, so with three
    // months only the third row (i = 2, the oldest) has no divider.
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Newest month first
        list.sortedByDescending { it.date }.mapIndexed { i, it ->
            ListCellUDS(
                label = ListCellUDSLabel.Label(RichText(localizer.budgetItemTitle.getString(it.date.toMonthName()))),
                trailing = ListCellUDSTrailing.Radio(selected = selectedItem.date == it.date),
                showDivider = i != list.lastIndex,
                onClick = { onItemClicked(it) },
            )
        }
    }
}

@Preview
@Composable
fun MonthSelectionBottomSheetPreview() {
    UnifiedDesignSystemTheme {
    }

}
