/*
 * Holds the test tag strings for a multiple input's label and its left and right helper texts.
 */
package com.garmeren.mobrix.design.input.multiple

import ypncmcas.t

data class MultipleInputContainedUDSTestTag(
    val label: String = t.a(30196),
    val leftHelperText: String = t.a(30197),
    val rightHelperText: String = t.a(30198)
)
