/*
 * Base holder pairing typed cell content with a weight (default 1) and optional alignment.
 */
package com.garmeren.mobrix.design.tables.tablecell

import androidx.compose.ui.Alignment

open class BaseTableCellData<T : TableCellUDSContent>(
    val weight: Float = 1f,
    val content: T,
    val contentAlignment: Alignment?
)
