/*
 * Holds the test-tag strings for a static message's parts, each defaulting to a StringLookup
 * value.
 */
package com.garmeren.mobrix.design.message

import StringLookup.StringLookup

data class StaticMessageUDSTestTags(
    val message: String = StringLookup.get(67130),
    val leadingIcon: String = StringLookup.get(67131),
    val trailingSlot: String = StringLookup.get(67132),
    val container: String = StringLookup.get(67133)
)
