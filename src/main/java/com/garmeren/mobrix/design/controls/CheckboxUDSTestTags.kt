/*
 * Holds the checkbox test tag, defaulting to a looked-up string and overridable per instance.
 */
package com.garmeren.mobrix.design.controls

import StringLookup.StringLookup

public data class CheckboxUDSTestTags(
    val checkbox: String = StringLookup.lookup(51410),
)
