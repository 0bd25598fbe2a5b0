/*
 * Test tags for a table cell's container, left icon and three labels, each overridable per
 * instance.
 */
package com.garmeren.mobrix.design.tables.tablecell

import ypncmcas.t

data class TableCellUDSTestTags(
    val container: String = t.a(72859),
    val leftIcon: String = t.a(72860),
    val leftLabel: String = t.a(72861),
    val middleLabel: String = t.a(72862),
    val rightLabel: String = t.a(72863),
)
