/*
 * Renders the future-track details sheet as one vertical column: a centered heading, an
 * opening-balance row, then one row for each entry in data.listCells. The heading and
 * opening-balance label come from the localizer. Amounts, currencies and the opening date come
 * from the data object. The composable keeps no state of its own and redraws from its parameters
 * alone.
 */
package com.garmeren.mobrix.pfmraicare.views.futuretrack.detailsbottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview

import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.pfmraicare.common.toMonthName
import com.garmeren.mobrix.pfmraicare.config.format

import ypncmcas.t

/**
 * The localizer parameter defaults to resource-backed strings, so callers pass one only to replace
 * labels.
 */
@Composable
fun FutureTrackDetailsBottomSheet(
    data: FutureTrackDetailsBottomSheetData,
    localizer: FutureTrackDetailsBottomSheetLocalizer = FutureTrackDetailsBottomSheetLocalizer(),
){
    Column (
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HeadlineGroupUDS(
            heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(localizer.heading.getString()),
            overline = HeadlineGroupOverline.None,
            caption = HeadlineGroupCaption.None,
            alignment = HeadlineGroupAlignment.Center,
        )

        // This row always shows a divider, so it stays separated from the first list row. With an
        // empty listCells the divider still appears, with nothing below it. The subtitle is
        // openingBalanceDate passed through toMonthName.
        ListCellUDS(
            label = ListCellUDSLabel.SubtitleText(
                text = localizer.openingBalanceLabel.getString(),
                subtitle = data.openingBalanceDate.toMonthName()
            ),
            trailing = ListCellUDSTrailing.Value(
                text = RichText("${data.openingBalance.format()}${t.a(82287)}${data.openingBalanceCurrency}")
            ),
            showDivider = true
        )


        // The divider is hidden only at lastIndex, so with three cells, rows 0 and 1 show one and
        // row 2 does not. Each amount is built as the formatted value, then the t.a(82287) text,
        // then the currency, matching the opening row.
        data.listCells.forEachIndexed { index, item->
            ListCellUDS(
                label = ListCellUDSLabel.Subtitle(
                    text = item.title
                ),
                trailing = ListCellUDSTrailing.Value(
                    text = RichText("${item.value.format()}${t.a(82287)}${item.currency}")
                ),
                showDivider = index != data.listCells.lastIndex
            )
        }
    }
}

/**
 * Because listCells is empty, this preview shows only the heading and the opening-balance row.
 */
@Preview
@Composable
fun PreviewLocalSavingsUsageScreen() {
    UnifiedDesignSystemTheme {
        FutureTrackDetailsBottomSheet(
            data = FutureTrackDetailsBottomSheetData(
                openingBalanceDate = "2023-12-12",
                openingBalance = 1000.0,
                openingBalanceCurrency = "EUR",
                listCells = listOf()
            )
        )
    }
}
