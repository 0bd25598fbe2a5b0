/*
 * Holds one composable lambda that stacks the widget header examples in a column, aligned to the
 * top and start.
 */
package com.garmeren.mobrix.design.tables.widgetheader

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

@Suppress("TestFunctionName", "ObjectPropertyName")
internal object ComposableSingletons {

    val widgetHeaderExamples: @Composable () -> Unit = {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Placed first in the column, so it renders above the selectable example.
            WidgetHeaderUDSExample()
            SelectableWidgetHeaderUDSExample()
        }
    }
}
