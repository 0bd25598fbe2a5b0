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

/**
 * Each lambda is built once and kept in this object, so every caller gets the same instance each
 * time.
 */
object ComposableSingletonsScaffoldUDS {
    internal val lambda_1556586089: @Composable () -> Unit = {
        ScaffoldUDSSample()
    }

    /**
     * The progress value is fixed at 0.6f, so this bar never advances; it spans the full width
     * with square corners.
     */
    internal val lambda1605741259: @Composable () -> Unit = {
        ProgressBarUDS(0.6f, Modifier.fillMaxWidth(), RectangleShape)
    }

    // Placeholder scrollable content: an empty column.
    internal val lambda_905108241: @Composable BoxScope.(ScrollState) -> Unit = { _ ->
        Column { }
    }

    internal val lambda60254023: @Composable () -> Unit = {
        ScaffoldUDSWithBottomsheetSample()
    }

    /**
     * The label is the text from t.a(71487) with the row index appended, so row 3 ends in "3".
     * Tapping the cell does nothing.
     */
    internal val lambda_854035036: @Composable LazyItemScope.(Int) -> Unit = { index ->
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

    internal val lambda_833719806: @Composable ColumnScope.() -> Unit = {
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // Ten rows, so the indices passed in run from 0 to 9.
            items(10, itemContent = lambda_854035036)
        }
    }

    internal val lambda_1109064019: @Composable LazyItemScope.(Int) -> Unit = { index ->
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
     * The ScrollState is ignored because LazyColumn scrolls on its own.
     */
    internal val lambda952765583: @Composable BoxScope.(ScrollState) -> Unit = { _ ->
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            items(10, itemContent = lambda_1109064019)
        }
    }

    /**
     * These empty slots render nothing.
     */
    internal val lambda758620577: @Composable () -> Unit = { }

    internal val lambda_562423569: @Composable () -> Unit = { }

    internal val lambda_1116410779: @Composable () -> Unit = { }

    internal val lambda1343474611: @Composable () -> Unit = { }
}

// A scaffold whose content is a list of ten picker cells.
@Composable
private fun ScaffoldUDSSample() = ScaffoldUDS(content = ComposableSingletonsScaffoldUDS.lambda952765583)

// The same scaffold with a bottom sheet of ten picker cells below its empty content.
@Composable
private fun ScaffoldUDSWithBottomsheetSample() = ScaffoldUDS(
    content = ComposableSingletonsScaffoldUDS.lambda_905108241,
    bottomSheetConfig = BottomSheetConfig(
        bottomSheetContent = ComposableSingletonsScaffoldUDS.lambda_833719806,
        bottomSheetScaffoldState = rememberBottomSheetScaffoldStateUDS(),
        bottomSheetBackgroundColor = com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme.colors.surfaceModal,
        bottomSheetBackgroundOverlayColor = com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme.colors.surfaceBackdrop,
    ),
)
