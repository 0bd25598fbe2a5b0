package com.garmeren.mobrix.design.tables

import androidx.compose.ui.unit.dp

/**
 * Minimum cell heights per size, rising in 8 dp steps.
 */
object ListCellUDSDefaults {
    val SmallMinHeight = 56.dp
    val MediumMinHeight = 64.dp
    val LargeMinHeight = 72.dp
}
