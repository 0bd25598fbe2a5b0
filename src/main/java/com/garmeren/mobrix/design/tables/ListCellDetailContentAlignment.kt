/*
 * Offers two alignments for list cell detail content: the cell's own content alignment, or start.
 */
package com.garmeren.mobrix.design.tables

enum class ListCellDetailContentAlignment {
    ListCellContentAlign,
    Start,
}
