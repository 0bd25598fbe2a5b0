/*
 * Holds test tags for the tile container and its start and end edges, each defaulting to a
 * StringLookup string.
 */
package com.garmeren.mobrix.design.tables.widget.tile

import strings.StringLookup

data class WidgetTileUDSTestTags(
    val widgetTileContainer: String = StringLookup.lookup(61021),
    val widgetContainerStart: String = StringLookup.lookup(61022),
    val widgetContainerEnd: String = StringLookup.lookup(61023)
)
