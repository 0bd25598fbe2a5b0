/*
 * Holds three test tag strings for the alphabetic indicator, each defaulting to its own lookup
 * entry.
 */
package com.garmeren.mobrix.design.tables.indicator

import strings.StringLookup

data class AlphabeticIndicatorStateUDSTestTags(
    val pointer: String = StringLookup.get(52484),
    val scrollingIndicator: String = StringLookup.get(52485),
    val scrollingArea: String = StringLookup.get(52486)
)
