/*
 * Holds the test tag strings for the parts of a select input, one per named part, each defaulting
 * to a string fetched from StringLookup by its own index.
 */
package com.garmeren.mobrix.design.input.select

import stringpool.StringLookup

data class SelectInputUDSTestTag(
    val container: String = StringLookup.get(2584),
    val topLabel: String = StringLookup.get(2585),
    val rightIcon: String = StringLookup.get(2586),
    val helper: String = StringLookup.get(2587),
    val placeholder: String = StringLookup.get(2588),
    val leftIcon: String = StringLookup.get(2589),
    val value: String = StringLookup.get(2590),
    val underline: String = StringLookup.get(2591),
)
