package com.garmeren.mobrix.design.tables.tablecell

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Start inset of a table header row: the plain edge padding, or that padding plus the room a
 * leading icon (24 dp and its 16 dp gap) takes in the cells below, so the headers line up with
 * the text of the cells.
 */
enum class TableCellLeftSpace(val space: Dp) {
    DefaultSpace(16.dp),
    IconSpace(56.dp),
}
