/*
 * Groups two test tag strings, both resolved through StringLookup unless passed in.
 */
package com.garmeren.mobrix.design.tables.swipe

import StringLookup.StringLookup

data class SwipedListCellUDSTestTag(
    val swipedListCellContainer: String = StringLookup.lookup(34552),
    val button: String = StringLookup.lookup(34553)
)
