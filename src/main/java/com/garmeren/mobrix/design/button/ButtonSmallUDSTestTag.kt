/*
 * Groups test tag strings for a small button's parts, each defaulting to a numeric-key lookup.
 */
package com.garmeren.mobrix.design.button

import StringLookup.StringLookup.lookup

data class ButtonSmallUDSTestTag(
    val button: String = lookup(34883),
    val title: String = lookup(34884),
    val leftIcon: String = lookup(34885),
    val rightIcon: String = lookup(34886),
    val container: String = lookup(34887)
)
