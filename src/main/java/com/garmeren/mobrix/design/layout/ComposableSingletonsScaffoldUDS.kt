/*
 * Holds composable lambdas as fields of one object, plus two private sample scaffolds that pass
 * those fields into ScaffoldUDS slots. The first sample fills the content slot with a lazy list of
 * ten picker cells. The second gives an empty column as content and puts ten picker cells in a
 * bottom sheet. That sheet gets its state from rememberBottomSheetScaffoldStateUDS and its colors
 * from the theme. Every cell's click handler does nothing.
 */
package com.garmeren.mobrix.design.layout

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import com.garmeren.mobrix.design.progress.ProgressBarUDS
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.text.RichText
import ypncmcas.t

object ComposableSingletonsScaffoldUDS {
    internal val scaffoldSample: @Composable () -> Unit = {
        ScaffoldUDSSample()
    }

    /**
     * Draws ProgressBarUDS with a fixed 0.6f value, full width and square corners.
     */
    internal val progressBar: @Composable () -> Unit = {
        ProgressBarUDS(0.6f, Modifier.fillMaxWidth(), RectangleShape)
    }

    // Placeholder scrollable content: an empty column.
    internal val emptyColumnContent: @Composable BoxScope.(ScrollState) -> Unit = { _ ->
        Column { }
    }

    internal val scaffoldWithBottomsheetSample: @Composable () -> Unit = {
        ScaffoldUDSWithBottomsheetSample()
    }

    /**
     * Builds one row of the bottom-sheet list: a label, a picker trailing element and a divider.
     * The row index is appended to the value from t.a(71487).
     */
    internal val bottomSheetPickerCell: @Composable LazyItemScope.(Int) -> Unit = { index ->
        ListCellUDS(
            label =
                ListCellUDSLabel.Label(
                    label =
                        RichText(
                            text = t.a(71487) + index,
                        ),
                ),
            trailing = ListCellUDSTrailing.Picker(),
            showDivider = true,
            onClick = { },
        )
    }

    internal val bottomSheetPickerCells: @Composable ColumnScope.() -> Unit = {
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // Asks the lazy list for ten rows, so the cell lambda gets indices 0 through 9.
            items(10, itemContent = bottomSheetPickerCell)
        }
    }

    /**
     * Same row layout as the bottom-sheet cell, but the index is appended to the value from
     * t.a(71471) instead.
     */
    internal val contentPickerCell: @Composable LazyItemScope.(Int) -> Unit = { index ->
        ListCellUDS(
            label =
                ListCellUDSLabel.Label(
                    label =
                        RichText(
                            text = t.a(71471) + index,
                        ),
                ),
            trailing = ListCellUDSTrailing.Picker(),
            showDivider = true,
            onClick = { },
        )
    }

    /**
     * The ScrollState the content slot passes in is ignored. LazyColumn keeps its own scroll
     * state.
     */
    internal val contentPickerCells: @Composable BoxScope.(ScrollState) -> Unit = { _ ->
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            items(10, itemContent = contentPickerCell)
        }
    }

    /**
     * Like the three fields after it, this lambda draws nothing.
     */
    internal val emptySlot1: @Composable () -> Unit = { }

    internal val emptySlot2: @Composable () -> Unit = { }

    internal val emptySlot3: @Composable () -> Unit = { }

    internal val emptySlot4: @Composable () -> Unit = { }
}

// A scaffold whose content is a list of ten picker cells.
@Composable
private fun ScaffoldUDSSample() = ScaffoldUDS(content = ComposableSingletonsScaffoldUDS.contentPickerCells)

// The same scaffold with a bottom sheet of ten picker cells below its empty content.
@Composable
private fun ScaffoldUDSWithBottomsheetSample() = ScaffoldUDS(
    content = ComposableSingletonsScaffoldUDS.emptyColumnContent,
    bottomSheetConfig = BottomSheetConfig(
        bottomSheetContent = ComposableSingletonsScaffoldUDS.bottomSheetPickerCells,
        bottomSheetScaffoldState = rememberBottomSheetScaffoldStateUDS(),
        bottomSheetBackgroundColor = com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme.colors.surfaceModal,
        bottomSheetBackgroundOverlayColor = com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme.colors.surfaceBackdrop,
    ),
)
