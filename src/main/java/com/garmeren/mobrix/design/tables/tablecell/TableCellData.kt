/*
 * Concrete cell data accepting any TableCellUDSContent; alignment defaults to null, unlike the
 * base.
 */
package com.garmeren.mobrix.design.tables.tablecell

import androidx.compose.ui.Alignment

class TableCellData(
    weight: Float = 1f,
    content: TableCellUDSContent,
    contentAlignment: Alignment? = null
) : BaseTableCellData<TableCellUDSContent>(weight, content, contentAlignment)
