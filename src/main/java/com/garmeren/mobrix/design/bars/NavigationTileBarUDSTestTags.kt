package com.garmeren.mobrix.design.bars

import StringLookup.Strings

/**
 * Every bar that doesn't override these defaults shares the same tag values.
 */
data class NavigationTileBarUDSTestTags(
    val container: String = Strings.get(73693),
    /** Prefix of the test tag of every tile in the bar; the tile index is appended to it. */
    val tile: String = Strings.get(73694),
)
