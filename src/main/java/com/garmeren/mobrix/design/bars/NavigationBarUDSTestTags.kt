/*
 * Holds the tag strings for a navigation bar's parts. Each one defaults to its own StringLookup
 * entry, so callers override only the tags they need.
 */
package com.garmeren.mobrix.design.bars

import stringpool.StringLookup

data class NavigationBarUDSTestTags(
    val container: String = StringLookup.get(60921),
    val title: String = StringLookup.get(60922),
    val leftAction: String = StringLookup.get(60923),
    val rightAction: String = StringLookup.get(60924),
    val middleIcon: String = StringLookup.get(60925),
    val largeTitle: String = StringLookup.get(60926),
    val divider: String = StringLookup.get(60927),
)
