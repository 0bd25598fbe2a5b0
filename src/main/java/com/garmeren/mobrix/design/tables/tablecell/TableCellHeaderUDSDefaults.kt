/*
 * Holds one constant: a 48 dp minimum height for table cell headers.
 */
package com.garmeren.mobrix.design.tables.tablecell

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

public object TableCellHeaderUDSDefaults {
    public val DEFAULT_MIN_HEIGHT: Dp = 48.dp
}
