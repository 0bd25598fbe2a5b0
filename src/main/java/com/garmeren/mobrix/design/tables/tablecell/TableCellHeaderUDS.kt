/*
 * Draws a table header row: a full-width Row on the elevated surface colour with one weighted Box
 * per header, each rendering that header's label content. For every cell,
 * tableCellDefaultAlignment picks a position from its index and the requested alignment. A cell's
 * own contentAlignment, when set, overrides that position for the Box, while the content still
 * receives the computed horizontal alignment. The previews show the row centred and with
 * TableCellLeftSpace.IconSpace.
 */
package com.garmeren.mobrix.design.tables.tablecell

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.garmeren.mobrix.design.tables.SeparatorSize
import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import ypncmcas.t

@Composable
fun TableCellHeaderUDS(
    modifier: Modifier = Modifier,
    minHeight: Dp = TableCellHeaderUDSDefaults.DEFAULT_MIN_HEIGHT,
    headers: List<TableCellHeaderData> = listOf(),
    alignment: TableCellAlignment = TableCellAlignment.RIGHT,
    space: TableCellLeftSpace = TableCellLeftSpace.DefaultSpace
) {
    // Built-in sizing, background and padding come first; the caller's modifier is chained after
    // them, so it acts inside the padded, coloured area rather than replacing it.
    Row(
modifier = Modifier
                .defaultMinSize(minHeight = minHeight)
                .fillMaxWidth()
                .background(UnifiedDesignSystemTheme.colors.surfaceElevation)
                .padding(start = space.space, end = UnifiedDesignSystemTheme.spaces.padding_2_0)
                .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each header's alignment depends on its position, so the index and headers.lastIndex are
        // passed along.
        headers.forEachIndexed { index, cell ->
            val currentAlignment =
                tableCellDefaultAlignment(index, lastIndex = headers.lastIndex, alignment)
            // Cells share the row width by weight: weights 1, 1 and 2 give a quarter, a quarter
            // and a half. alignBy(LastBaseline) lines their texts up on the last baseline.
            Box(
                modifier = Modifier
                    .weight(cell.weight)
                    .padding(vertical = UnifiedDesignSystemTheme.spaces.padding_1_5)
                    .alignBy(LastBaseline)
                    .fillMaxWidth(),
                contentAlignment = cell.contentAlignment ?: currentAlignment,
            ) {
                // Header cells only support label content
                cell.content.content()
                    .invoke(true, currentAlignment.toHorizontalAlignment(), t.a(76514))
            }
        }
    }
}

// The first column starts, the last one ends; the others follow the requested alignment.
@Composable
fun tableCellDefaultAlignment(
    index: Int,
    lastIndex: Int,
    alignment: TableCellAlignment = TableCellAlignment.RIGHT
) = when {
    // A single header is both first and last; this branch is checked first, so that header sits at
    // the start.
    index == 0 -> Alignment.CenterStart;
    index == lastIndex -> Alignment.CenterEnd
    // With three headers and CENTER, indices 0, 1 and 2 give CenterStart, Center and CenterEnd;
    // with RIGHT, the middle one gets CenterEnd.
    alignment === TableCellAlignment.CENTER -> Alignment.Center
    else -> Alignment.CenterEnd
}

@Preview
@Composable
fun TableCellHeaderUDSPreview() {
    AllThemesColumnUDS {
        TableCellHeaderUDSExample()
    }
}

@Preview
@Composable
private fun TableCellHeaderUDSExample() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both rows below reuse these three label-only headers, so only the alignment and the left
        // space differ between them.
        val headers: List<TableCellHeaderData> = listOf(
            TableCellHeaderData(
                content = TableCellUDSContent.Label(t.a(76522))
            ),
            TableCellHeaderData(
                content = TableCellUDSContent.Label(t.a(76523))
            ),
            TableCellHeaderData(
                content = TableCellUDSContent.Label(t.a(76524))
            ),
        )
        TableCellHeaderUDS(
            headers = headers,
            alignment = TableCellAlignment.CENTER
        )
        SeparatorUDS(size = SeparatorSize.MEDIUM)
        TableCellHeaderUDS(
            headers = headers,
            space = TableCellLeftSpace.IconSpace
        )
    }
}
