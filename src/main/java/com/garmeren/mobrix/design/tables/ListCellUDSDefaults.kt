/*
 * Minimum heights, in dp, for small, medium and large list cells.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.ui.unit.dp

object ListCellUDSDefaults {
    val smallMinHeight = 56.dp
    val mediumMinHeight = 64.dp
    val largeMinHeight = 72.dp
}
