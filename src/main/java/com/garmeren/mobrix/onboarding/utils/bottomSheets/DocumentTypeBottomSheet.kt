/*
 * Shows a bottom sheet that lists the given strings as tappable rows under a header with a
 * looked-up title and a close icon wired to onClose. Tapping a row marks it as selected, reports
 * it through onSelect and then calls onClose, so the sheet is closed right after a choice. The
 * selection is kept only in local remembered state.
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
fun DocumentTypeBottomSheet(
    list: List<String>,
    onClose: () -> Unit,
    onSelect: (String) -> Unit,
) {
    // Starts as null, so no row shows a checkmark when the sheet opens; it survives recomposition
    // but not leaving the composition.
    var selectedValue by remember { mutableStateOf<String?>(null) }

    Column(
        modifier = Modifier.padding(
            top = UnifiedDesignSystemTheme.spaces.padding_2_0
        )
    ) {
        BottomSheetHeaderUDS(
            title = BarTitle.TextBarTitle(StringLookup.get(22154)),
            rightAction = BarAction.IconBarAction(R.drawable.ui_ic_close, null, onClick = onClose),
        )

        // Rows follow list order, and an empty list leaves only the header. Matching is by string
        // equality, so if the list holds duplicates, tapping one marks every equal row.
        list.forEach { item ->
            ListCellUDS(
                label = ListCellUDSLabel.Label(
                    RichText(item)
                ),
                trailing = if (selectedValue == item) {
                    // Decorative checkmark with no content description, shown only on the row
                    // whose text equals selectedValue.
                    ListCellUDSTrailing.Icon(
                        painterResource(id = R.drawable.ui_ic_checkmark_outlined),
                        null
                    )
                } else null,
                showDivider = false,
                onClick = {
                    selectedValue = item
                    onSelect(item)
                    onClose()
                },
            )
        }
    }

}
