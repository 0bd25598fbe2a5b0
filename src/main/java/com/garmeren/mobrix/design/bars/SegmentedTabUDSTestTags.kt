/*
 * Holds the test tag strings for segmented tab parts, each defaulting to a Strings lookup.
 */
package com.garmeren.mobrix.design.bars

import StringLookup.Strings

data class SegmentedTabUDSTestTags(
    val container: String = Strings.get(91934),
    val tab: String = Strings.get(91935),
    val tabTitle: String = Strings.get(91936),
    val indicator: String = Strings.get(91937),
)
