/*
 * Strings for the container, column, overline, heading and caption, each defaulting to a
 * StringTable lookup and overridable.
 */
package com.garmeren.mobrix.design.multicolumn

import strings.StringTable

data class MultiColumnTestTags(
    val container: String = StringTable.lookup(25541),
    val column: String = StringTable.lookup(25542),
    val overline: String = StringTable.lookup(25543),
    val heading: String = StringTable.lookup(25544),
    val caption: String = StringTable.lookup(25545)
)
