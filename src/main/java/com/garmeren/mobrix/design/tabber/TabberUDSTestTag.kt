/*
 * Holds three tag strings for a tabber container, option and dot, each defaulting to a
 * StringLookup.decrypt result.
 */
package com.garmeren.mobrix.design.tabber

import strings.StringLookup

/**
 * Callers may override any tag; equality compares all three values.
 */
data class TabberUDSTestTag(
    val tabberContainer: String = StringLookup.decrypt(28193),
    val option: String = StringLookup.decrypt(28194),
    val dot: String = StringLookup.decrypt(28195)
)
