/*
 * Holds the test tag for a button stack's background, fetched by numeric-key lookup.
 */
package com.garmeren.mobrix.design.button

import StringLookup.StringLookup.lookup

data class ButtonStackTestTag(
    val udsButtonStackBackground: String = lookup(43421)
)
