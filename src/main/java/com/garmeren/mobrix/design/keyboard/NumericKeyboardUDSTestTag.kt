/*
 * Holds tag strings for a numeric keyboard's container and buttons, each defaulted from
 * StringLookup.
 */
package com.garmeren.mobrix.design.keyboard

import strings.StringLookup

/**
 * As a data class, single tags can be replaced by name or via copy, leaving the rest at their
 * defaults.
 */
data class NumericKeyboardUDSTestTag(
    val numericKeyboardContainer: String = StringLookup.lookup(64261),
    val numericButton: String = StringLookup.lookup(64262),
    val eraseButton: String = StringLookup.lookup(64263),
    val supplementaryButton: String = StringLookup.lookup(64264),
    val placeholderButton: String = StringLookup.lookup(64265),
    val terminalCancelButton: String = StringLookup.lookup(64266),
    val terminalEraseButton: String = StringLookup.lookup(64267),
    val terminalSuccessButton: String = StringLookup.lookup(64268),
)
