/*
 * Groups test tag strings for an icon button with text; each default comes from StringLookup by a
 * numeric key.
 */
package com.garmeren.mobrix.design.button

import StringLookup.StringLookup

data class IconButtonWithTextUDSTestTags(
    val icon: String = StringLookup.get(85753),
    val text: String = StringLookup.get(85754),
    val container: String = StringLookup.get(85755),
    val iconButtonContainer: String = StringLookup.get(85756),
)
