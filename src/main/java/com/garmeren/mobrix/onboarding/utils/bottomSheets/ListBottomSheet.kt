/*
 * Shows a bottom sheet that lists the given strings as tappable rows under a header with a
 * looked-up title. It takes no close callback, so dismissing the sheet is left to whoever hosts
 * it. A tap marks the row as selected and reports it through onSelect while the sheet stays open.
 * As a result the checkmark moves between rows.
 */
package com.garmeren.mobrix.onboarding.utils.bottomSheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.BottomSheetHeaderUDS
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import StringLookup.StringLookup

@Composable
fun ListBottomSheet(
    list: List<String>,
    onSelect: (String) -> Unit
) {
    // Null until the first tap, so nothing is checked at first. Tapping the already selected row
    // calls onSelect again with the same value.
    var selectedValue by remember { mutableStateOf<String?>(null) }

    Column(
        modifier = Modifier.padding(
            top = UnifiedDesignSystemTheme.spaces.padding_2_0
        )
    ) {
        BottomSheetHeaderUDS(
            title = BarTitle.TextBarTitle(StringLookup.get(52784)),
            // The close action does nothing here
            rightAction = BarAction.IconBarAction(R.drawable.ui_ic_close, null) { },
        )

        // An empty list leaves only the header. showDivider is not passed here, so rows keep
        // ListCellUDS's default divider.
        list.forEach { item ->
            ListCellUDS(
                label = ListCellUDSLabel.Label(
                    RichText(item)
                ),
                trailing = if (selectedValue == item) {
                    // Shown only on rows equal to selectedValue, so equal duplicate strings are
                    // all checked together.
                    ListCellUDSTrailing.Icon(
                        painterResource(id = R.drawable.ui_ic_checkmark_outlined),
                        null
                    )
                } else null,
                onClick = {
                    selectedValue = item
                    onSelect(item)
                },
            )
        }
    }

}
