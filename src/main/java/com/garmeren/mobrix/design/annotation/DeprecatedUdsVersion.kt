package com.garmeren.mobrix.design.annotation

import StringLookup.StringLookup

/**
 * JvmField makes this a plain static field, which the loader below fills.
 */
@JvmField
internal val COMPATIBILITY_DEPRECATION_MESSAGE: String? = null

// Fills the string fields of this file's class once it is loaded.
private val stringsLoaded = StringLookup.loadStrings(
    Class.forName("com.garmeren.mobrix.design.annotation.DeprecatedUdsVersionKt"),
    1273
)
