/*
 * Bundles overridable test tags for the info line and its button, with defaults read from
 * StringLookup.
 */
package com.garmeren.mobrix.design.input.amount

import StringLookup.StringLookup

data class AmountInputInfoLineTestTags(
    val infoLine: String = StringLookup.get(9709),
    val infoLineButton: String = StringLookup.get(9710),
)
