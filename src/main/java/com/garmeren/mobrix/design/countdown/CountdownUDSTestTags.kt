/*
 * Groups three test tag strings, each defaulting to a StringLookup.lookup result for a fixed id,
 * unless a caller passes its own.
 */
package com.garmeren.mobrix.design.countdown

import StringLookup.StringLookup

data class CountdownUDSTestTags(
    val container: String = StringLookup.lookup(92386),
    val text: String = StringLookup.lookup(92387),
    val pill: String = StringLookup.lookup(92388)
)
