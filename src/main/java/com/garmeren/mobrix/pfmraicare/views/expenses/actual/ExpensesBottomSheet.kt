/*
 * Renders expense entries as stacked list cells, plus a two-row preview. ExpensesBottomSheet maps
 * each CategoryEntryData to one cell with label, caption and a formatted amount. The preview wraps
 * it in the design-system theme.
 */
package com.garmeren.mobrix.pfmraicare.views.expenses.actual

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.pfmraicare.config.formatAmount
import ypncmcas.t

/**
 * Draws rows in list order, and an empty list gives an empty column. The same optional onClick
 * goes on every row and takes no arguments, so the caller cannot tell which row was tapped.
 */
@Composable
fun ExpensesBottomSheet(lines: List<CategoryEntryData>, onClick: (() -> Unit)? = null) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Every row but the last gets a divider. With two lines, lastIndex is 1, so only index 0
        // shows one.
        lines.forEachIndexed { index, it ->
            ListCellUDS(
                label = ListCellUDSLabel.LabelCaption(RichText(it.label), RichText(it.caption)),
                trailing = ListCellUDSTrailing.Value(
                    RichText(formatAmount(it.value, it.currency))
                ),
                showDivider = index != lines.lastIndex,
                minHeight = ListCellUDSDefaults.mediumMinHeight,
                onClick = onClick
            )
        }
    }
}

@Preview
@Composable
fun ExpensesBottomSheetPreview() {
    UnifiedDesignSystemTheme {
        // Each row passes its own currency to formatAmount, so rows need not share this value.
        val currency = t.a(35664)
        ExpensesBottomSheet(
            lines = listOf(
                CategoryEntryData(
                    label = t.a(35665),
                    caption = t.a(35666),
                    value = 155.40,
                    currency = currency
                ),
                CategoryEntryData(
                    label = t.a(35668),
                    caption = t.a(35669),
                    value = 8.70,
                    currency = t.a(35667)
                ),
            )
        )
    }
}
