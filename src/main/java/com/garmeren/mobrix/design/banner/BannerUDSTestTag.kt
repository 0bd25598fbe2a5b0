/*
 * Holds the test tag strings for each part of a banner, each defaulting to a StringLookup result.
 */
package com.garmeren.mobrix.design.banner

import strings.StringLookup

/**
 * Defaults are evaluated on every construction, so one field can be overridden while the others
 * keep their looked-up values.
 */
data class BannerUDSTestTag(
    val container: String = StringLookup.lookup(100310),
    val title: String = StringLookup.lookup(100311),
    val text: String = StringLookup.lookup(100312),
    val link: String = StringLookup.lookup(100313),
    val rightImage: String = StringLookup.lookup(100314),
    val fullSizeImage: String = StringLookup.lookup(100315),
    val closeButton: String = StringLookup.lookup(100316)
)
