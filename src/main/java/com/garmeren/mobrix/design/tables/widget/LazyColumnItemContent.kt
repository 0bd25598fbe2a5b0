package com.garmeren.mobrix.design.tables.widget

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.text.RichText

/** Shows the text at the index as a list cell styled as the matching part of a widget card. */
class LazyColumnItemContent(
    private val items: List<String>,
    private val widgetPartItems: List<Any?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Text comes from items at this index, so the list must not request more indices than
        // items holds; styling derives from widgetPartItems at that index.
        ListCellUDS(
            ListCellUDSLabel.Label(
                RichText(items[index])
            ),
            Modifier.widgetCardPartModifier(
                widgetPartItems.toWidgetPartUDS(index)
            )
        )
    }
}
