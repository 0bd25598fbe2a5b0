/*
 * Header cell data whose content must be a Label; alignment defaults to null.
 */
package com.garmeren.mobrix.design.tables.tablecell

import androidx.compose.ui.Alignment

class TableCellHeaderData(
    weight: Float = 1f,
    content: TableCellUDSContent.Label,
    contentAlignment: Alignment? = null
) : BaseTableCellData<TableCellUDSContent.Label>( weight, content, contentAlignment)
