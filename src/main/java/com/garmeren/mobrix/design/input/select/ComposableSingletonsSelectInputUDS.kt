/*
 * Holds a composable that stacks the plain select input example above the flag example in one top-
 * and start-aligned column.
 */
package com.garmeren.mobrix.design.input.select

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

internal var selectInputExamples = @Composable {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        SelectInputUDSExample()
        SelectInputUDSFlagExample()
    }
}
