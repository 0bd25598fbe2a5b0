/*
 * Holds the tag strings for each part of a tooltip, each defaulting to a text fetched from
 * StringLookup by its numeric key.
 */
package com.garmeren.mobrix.design.tables.tooltip

import StringLookup.StringLookup

/**
 * As a data class, callers can replace single tags with copy or named arguments and keep the other
 * defaults.
 */
data class TooltipUDSTestTags(
    val container: String = StringLookup.get(14745),
    val media: String = StringLookup.get(14746),
    val leftSlot: String = StringLookup.get(14747),
    val rightSlot: String = StringLookup.get(14748),
    val title: String = StringLookup.get(14749),
    val caption: String = StringLookup.get(14750),
    val action: String = StringLookup.get(14751),
    val paginationIndicator: String = StringLookup.get(14752),
    val paginationBack: String = StringLookup.get(14753),
    val paginationForward: String = StringLookup.get(14754),
    val closeButton: String = StringLookup.get(14755)
)
