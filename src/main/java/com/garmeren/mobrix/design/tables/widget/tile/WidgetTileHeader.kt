/*
 * Pairs a tile header title with an optional action slot and its test tags.
 */
package com.garmeren.mobrix.design.tables.widget.tile

import com.garmeren.mobrix.design.tables.widgetheader.ActionSlot

data class WidgetTileHeader(
    val title: String,
    val rightSlot: ActionSlot? = null,
    val testTags: WidgetTileHeaderTestTags = WidgetTileHeaderTestTags()
)
