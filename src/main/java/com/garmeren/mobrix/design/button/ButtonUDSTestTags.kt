package com.garmeren.mobrix.design.button

import strings.StringLookup

/**
 * Test tags for the parts of a UDS button.
 */
data class ButtonUDSTestTags(
    val containerTag: String = StringLookup.lookup(9353),
    val title: String = StringLookup.lookup(9354),
    val leftIcon: String = StringLookup.lookup(9355),
    val rightIcon: String = StringLookup.lookup(9356),
)
