/*
 * Holds shared composable lambdas that build a sample list, with widgetContent wrapping
 * listContent, which fills a lazy column with listItem rows. Each row shows a looked-up title and
 * subtitle with a picker on the trailing side.
 */
package com.garmeren.mobrix.design.pulltorefresh

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import StringLookup.StringLookup

internal object ComposableSingletonsPullToRefreshUDSKt {
    // One row of the sample list; the flag is off for the last of the three rows.
    internal val listItem: @Composable LazyItemScope.(Int) -> Unit = { index ->
        ListCellUDS(
            label = ListCellUDSLabel.SubtitleText(
                StringLookup.lookup(15797),
                StringLookup.lookup(15798)
            ),
            trailing = ListCellUDSTrailing.Picker(),
            showDivider = (index != 2)
        )
    }

    internal val listContent: @Composable () -> Unit = {
        LazyColumn {
            // The count of 3 must stay in step with the index != 2 check in listItem. With a count
            // of 5, for example, rows 3 and 4 would also show dividers.
            items(
                count = 3,
                itemContent = listItem
            )
        }
    }

    internal val widgetContent: @Composable () -> Unit = {
        WidgetUDS(
            content = listContent
        )
    }

    /**
     * Holds the pull-to-refresh example screen as a lambda, separate from the list lambdas above.
     */
    internal val exampleContent: @Composable () -> Unit = { PullToRefreshBoxUDSExample() }
}
