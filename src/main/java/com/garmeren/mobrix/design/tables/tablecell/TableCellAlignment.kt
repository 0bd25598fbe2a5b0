/*
 * Offers two alignment choices, centre and right; there is no left value.
 */
package com.garmeren.mobrix.design.tables.tablecell

enum class TableCellAlignment {
    CENTER,
    RIGHT,
}
