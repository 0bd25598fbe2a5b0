/*
 * Holds the header's test tags, each defaulting to a StringLookup string unless the caller
 * supplies one.
 */
package com.garmeren.mobrix.design.tables.widget.tile

import strings.StringLookup

class WidgetTileHeaderTestTags(
    val headerContainer: String = StringLookup.lookup(96178),
    val title: String = StringLookup.lookup(96179),
    val rightAction: String = StringLookup.lookup(96180)
)
