/*
 * Bundles three overridable tag strings for an action chip's background, left icon and label, each
 * defaulting to a looked-up value.
 */
package com.garmeren.mobrix.design.controls

import strings.StringLookup

public data class ActionChipUDSTestTags(
    val actionChipBackground: String = StringLookup.lookup(13263),
    val actionChipLeftIcon: String = StringLookup.lookup(13264),
    val actionChipLabel: String = StringLookup.lookup(13265),
)
