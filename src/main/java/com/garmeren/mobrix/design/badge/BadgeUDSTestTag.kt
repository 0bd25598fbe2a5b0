/*
 * Holds test tag strings for a badge's container, digit and icon content, each defaulting to a
 * StringLookup.lookup result by fixed index.
 */
package com.garmeren.mobrix.design.badge

import strings.StringLookup

public data class BadgeUDSTestTag(
    val container: String = StringLookup.lookup(673),
    val digitContent: String = StringLookup.lookup(674),
    val iconContent: String = StringLookup.lookup(675),
)
