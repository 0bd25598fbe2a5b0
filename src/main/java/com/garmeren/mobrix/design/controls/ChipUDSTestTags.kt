/*
 * Groups test tags for a chip's background, left and right icons and label, each defaulting to a
 * looked-up string.
 */
package com.garmeren.mobrix.design.controls

import StringLookup.StringLookup

public data class ChipUDSTestTags(
    val chipBackground: String = StringLookup.lookup(9546),
    val chipRightIcon: String = StringLookup.lookup(9547),
    val chipLeftIcon: String = StringLookup.lookup(9548),
    val chipLabel: String = StringLookup.lookup(9549),
)
